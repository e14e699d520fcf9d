package unnamed;

/**
 * A cache that empties itself when CallbackHolder asks (low memory, skin change).
 */
public interface ClearListener {
    void onClear();
}

package unnamed;

/**
 * Adapter callbacks: first emptiness of the new data, then load completion.
 */
public interface ListStateListener {

    void onDataLoaded();

    void onEmptyChanged(boolean isEmpty);
}

package unnamed;

/**
 * Observer that can be attached to a floating menu's scroll listener
 * (FloatingMenuScrollListener.setCallback); the listener keeps it but calls nothing on it.
 */
public interface MenuCallback {
}

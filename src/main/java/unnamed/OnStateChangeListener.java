/*
 * A single callback with no arguments, fired after a menu item's state changes.
 */
package unnamed;

/**
 * Told when a menu item's state changed.
 */
public interface OnStateChangeListener {
    void onStateChanged();
}

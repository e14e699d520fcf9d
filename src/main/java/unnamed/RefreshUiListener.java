/*
 * A single callback; RedDotChangeListener offers the same method under another name.
 */
package unnamed;

/**
 * Told by RefreshUiMessageHandler when the badge count of a module changes: the module key and
 * whether its red dot should show.
 */
public interface RefreshUiListener {
    void onRefresh(String key, boolean visible);
}

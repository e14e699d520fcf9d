/*
 * Implementers write only onRedDotChanged; the default onRefresh passes the key and visibility
 * through unchanged.
 */
package unnamed;

/**
 * RefreshUiListener whose callback is named onRedDotChanged.
 */
public interface RedDotChangeListener extends RefreshUiListener {
    void onRedDotChanged(String key, boolean visible);

    @Override
    default void onRefresh(String key, boolean visible) {
        onRedDotChanged(key, visible);
    }
}

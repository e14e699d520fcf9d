package unnamed;

/**
 * RefreshUiListener under the name the list home uses.
 */
public interface UiRefreshListener extends RefreshUiListener {
}

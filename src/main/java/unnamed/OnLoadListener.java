/*
 * Parameterless single-method callback; implementations can be lambdas.
 */
package unnamed;

/**
 * Told by SwipeRefreshLayoutAndLoad when the list is pulled up at its end to load more.
 */
public interface OnLoadListener {
    void onLoad();
}

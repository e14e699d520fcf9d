/*
 * Overriding an earlier link of the default chain cuts off the later ones. An override of
 * onLoginStateChanged never reaches onChanged or onThemeChanged unless it calls them itself.
 */
package unnamed;

/**
 * Told by LoginStateChangeEvent when the user logs in or out. Implementations override one of the
 * names; onLoginStateChanged hands on to onChanged, which hands on to onThemeChanged.
 */
public interface ThemeListener {
    default void onLoginStateChanged(boolean loggedIn) {
        onChanged(loggedIn);
    }

    default void onChanged(boolean loggedIn) {
        onThemeChanged(loggedIn);
    }

    /**
     * The empty end of the chain, so a listener that overrides nothing ignores the change.
     */
    default void onThemeChanged(boolean loggedIn) {
    }
}

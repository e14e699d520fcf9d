/*
 * Stores the on/off choice for the caller window in a Preferences file, reached through a lazily
 * created singleton.
 */
package unnamed;

import com.soldabex.safe.module.floatingwindow.FloatingWindowConfig;

/**
 * Whether the caller floating window (number and attribution on incoming calls) is shown. Kept in
 * the "floating_window_config" store; on by default.
 */
public final class FloatingWindowSettings implements FloatingWindowConfig {
    private static FloatingWindowSettings instance;
    private final Preferences prefs;

    private FloatingWindowSettings() {
        prefs = new Preferences(AppHolder.getContext(), "floating_window_config");
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. The first call needs
     * AppHolder's context to be set already.
     */
    public static synchronized FloatingWindowSettings getInstance() {
        if (instance == null) {
            instance = new FloatingWindowSettings();
        }
        return instance;
    }

    @Override
    public boolean isShown() {
        // Until setShown is called, the key is absent and the window counts as enabled.
        return prefs.get("floating_window_shown", true);
    }

    @Override
    public void setShown(boolean isShown) {
        prefs.put("floating_window_shown", isShown);
    }
}

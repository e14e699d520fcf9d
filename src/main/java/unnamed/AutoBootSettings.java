/*
 * Lazily created singleton that keeps one auto-boot flag in its own preferences file and reads it
 * back, treating a flag that was never stored as enabled.
 */
package unnamed;

public final class AutoBootSettings {

    private static final String KEY_AUTO_BOOT = "auto_boot";

    private Preferences prefs;
    private static AutoBootSettings instance;

    private AutoBootSettings() {
        prefs = new Preferences(AppHolder.getContext(), "start_auto_boot");
    }

    public static AutoBootSettings getInstance() {
        if (instance == null) {
            instance = new AutoBootSettings();
        }
        return instance;
    }

    public void setAutoBoot(boolean boot) {
        prefs.put(KEY_AUTO_BOOT, boot);
    }


    public boolean isAutoBoot() {
        // Returns true until setAutoBoot(false) has been stored.
        return prefs.getBoolean(KEY_AUTO_BOOT, true);
    }
}

/*
 * A lazily created singleton that stores whether the notification is enabled, in the
 * notification_config preferences.
 */
package unnamed;

public final class NotificationConfig {
    private static NotificationConfig instance;
    private Preferences prefs = new Preferences(AppHolder.getContext(), "notification_config");

    private NotificationConfig() {
    }

    public static NotificationConfig getInstance() {
        if (instance == null) {
            instance = new NotificationConfig();
        }

        return instance;
    }

    public final void setNotificationEnabled(boolean enabled) {
        prefs.putBoolean("notification_info", enabled);
    }

    public final boolean isNotificationEnabled() {
        // Returns true when no value has been written yet, so a fresh install starts with the
        // notification on.
        return prefs.getBoolean("notification_info", true);
    }
}

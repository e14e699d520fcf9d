/*
 * Reapplies saved security options on restore by reading boolean flags from the SecurityConfig
 * preferences file and passing each one to its settings holder. release does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsRestorer implements LifecycleListener {
    public static LifecycleListener instance;

    @Override
    public final void restore() {
        SharedPreferences prefs = AppHolder.getContext().getSharedPreferences("SecurityConfig", Context.MODE_PRIVATE);
        if (prefs != null) {
            // Every key defaults to false, so when no values have been saved all six features are
            // switched off.
            boolean autoBoot = prefs.getBoolean("config_auto_boot_enabled", false);
            AutoBootSettings.getInstance().setAutoBoot(autoBoot);
            boolean showFloat = prefs.getBoolean("config_phone_local_enabled", false);
            FloatingWindowSettings.getInstance().setShown(showFloat);
            boolean enableNotification = prefs.getBoolean("config_notification_enabled", false);
            NotificationConfig.getInstance().setNotificationEnabled(enableNotification);
            // The three virus options go through static VirusPrefs setters, while the other flags
            // go through singleton instances.
            VirusPrefs.setInstallMonitoring(prefs.getBoolean("virus_monitor_enabled", false));
            VirusPrefs.setDbAutoUpdate(prefs.getBoolean("virus_db_auto_update_enabled", false));
            VirusPrefs.setAutoCloudScan(prefs.getBoolean("virus_auto_cloud_scan_enabled", false));
        }
    }

    @Override
    public final void release() {
    }
}

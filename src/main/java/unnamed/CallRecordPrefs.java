/*
 * Static accessors over one private SharedPreferences file. Every getter reads the file again, and
 * every setter uses apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Call recording settings ("call_record_settings"): on/off, which calls (a CallRecordWay mode),
 * how many days recordings are kept, and when the clean check last ran. Recording is off until
 * the user picks a way.
 */
public final class CallRecordPrefs {

    /**
     * This is the mode returned until setMode is first called.
     */
    private static final int MODE_NOT_RECORD = 5;
    /**
     * CleanExpiredRecordsTask reads this value. With 30 days, recordings dated more than 30 ×
     * 86,400,000 ms before now are deleted.
     */
    private static final int DEFAULT_KEEP_DAYS = 30;

    private CallRecordPrefs() {
    }

    private static SharedPreferences prefs() {
        return AppHolder.getContext().getSharedPreferences("call_record_settings", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean("enabled", enabled).apply();
    }

    public static int getMode() {
        return prefs().getInt("mode", MODE_NOT_RECORD);
    }

    public static void setMode(int mode) {
        prefs().edit().putInt("mode", mode).apply();
    }

    /**
     * The chosen way is the recording mode.
     */
    public static int getEvidenceWay() {
        return getMode();
    }

    public static int getOptSetting() {
        return prefs().getInt("opt_setting", DEFAULT_KEEP_DAYS);
    }

    public static void setOptSetting(int days) {
        prefs().edit().putInt("opt_setting", days).apply();
    }

    public static long getLastCleanCheckDate() {
        // The value is 0 until setLastCleanCheckDate is first called.
        return prefs().getLong("last_clean_check_date", 0L);
    }

    public static void setLastCleanCheckDate(long date) {
        prefs().edit().putLong("last_clean_check_date", date).apply();
    }
}

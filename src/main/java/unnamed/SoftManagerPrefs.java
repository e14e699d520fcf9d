/*
 * Static accessors over the "program_lock" preferences for the last installed-app scan time,
 * per-package evaluation marks and the migration flag. The store is opened when the class loads,
 * so AppHolder's context must be ready first.
 */
package unnamed;

/**
 * 软件管理参数常量
 */
public final class SoftManagerPrefs {

    private static final String KEY_SOFTMANAGER_SCAN_INSTALL_APP_TIME = "soft_manager_scan_install_app_time";
    static final String KEY_EVA_PREFIX = "soft_manager_evaluation_prefix_";
    private static final String KEY_V7 = "smcompatv7";

    private static final Preferences prefs
            = new Preferences(AppHolder.getContext(), "program_lock");

    /**
     * 保存扫描安装应用时间
     * @param times 扫描时间
     */
    public static void setScanInstallAppTime(long times){
        prefs.putLong(KEY_SOFTMANAGER_SCAN_INSTALL_APP_TIME,times);
    }

    /**
     * 获取扫描安装应用时间
     * @return 默认时间 0
     */
    public static long getScanInstallAppTime(){
        return prefs.getLong(KEY_SOFTMANAGER_SCAN_INSTALL_APP_TIME, 0L);
    }

    public static void setEvaluation(String packageName, int mark) {
        // The key is the prefix plus the package name; packages with no stored mark read back as
        // 0.
        prefs.putInt(KEY_EVA_PREFIX + packageName, mark);
    }

    public static int getEvaluation(String packageName) {
        return prefs.getInt(KEY_EVA_PREFIX + packageName, 0);
    }

    public static void markCompatV7() {
        prefs.putBoolean(KEY_V7, true);
    }

    /**
     * Stays false until markCompatV7 runs.
     */
    public static boolean isCompatV7 () {
        return prefs.getBoolean(KEY_V7, false);
    }
}

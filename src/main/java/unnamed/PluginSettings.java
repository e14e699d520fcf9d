/*
 * Static wrapper over one "plugin_settings" Preferences store for plugin flags, strings and ints,
 * including each plugin's "_update" flag written by PluginDownloader.
 */
package unnamed;

public final class PluginSettings {
    /**
     * Built during class initialization, so AppHolder must already have a context before any
     * method here is first used.
     */
    private static final Preferences prefs =
            new Preferences(AppHolder.getContext(), "plugin_settings");

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public static int getInt(String key) {
        // Unset ints read as 100; unset booleans read as false and unset strings as empty.
        return prefs.getInt(key, 100);
    }

    /**
     * 获取标识符
     */
    public static boolean getFlag(String key) {
        // Same read as getBoolean, with the same false default.
        return prefs.getBoolean(key, false);
    }

    /**
     * 写入设置
     */
    public static void setBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    /**
     * 设置是否是第一次启动
     */
    public static void setFirstLaunch(boolean status) {
        prefs.putBoolean("1.1.3_first_launch", status);
    }

    /**
     * Returns false until setFirstLaunch(true) has been stored.
     */
    public static boolean isFirstLaunch() {
        return prefs.getBoolean("1.1.3_first_launch", false);
    }

    public static void putString(String key, String value) {
        prefs.putString(key, value);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }
}

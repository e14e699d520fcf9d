/*
 * Shared plugin helpers: the class loader used to read intent extras for plugins, and long values
 * in the private "plugin_configs" preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 插件工具类<br/>
 */

public final class PluginPrefs {

    public static ClassLoader classLoader = PluginPrefs.class.getClassLoader();

    public static long getPrefLong(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("plugin_configs", 0);
        // A missing key reads as 0.
        return preferences.getLong(key, 0);
    }

    public static void putPrefLong(Context context, String key, long value) {
        // commit writes synchronously, and its success result is ignored.
        context.getSharedPreferences("plugin_configs", 0).edit().putLong(key, value).commit();
    }
}

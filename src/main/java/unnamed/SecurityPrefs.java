/*
 * Opens the private SecurityConfig preferences file, which SettingsRestorer also reads its flags
 * from, and exposes it through a public field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurityPrefs {

    private final String platformMsgKey = "platform_msg";

    /**
     * 轻量级配置文件
     */
    private final String configName = "SecurityConfig";
    private final String showStateKey = "show_state";
    /**
     * 轻量级配置读写对象
     */
    public SharedPreferences preferences;
    public static SecurityPrefs instance;

    /**
     * The application context is used, so the stored preferences object does not depend on the
     * caller's context.
     */
    public SecurityPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

}

/*
 * Static accessors for two flags, voiceEnable and shakeEnable, in the "MyFragmentSetting"
 * Preferences store, each reading false until set. The store is created when the class loads, so
 * AppHolder must already provide a context by then.
 */
package unnamed;

/**
 * 个人中心相关配置
 */

public final class MyFragmentSettings {

    private final static Preferences settings = new Preferences(AppHolder.getContext(), "MyFragmentSetting");

    public static void setVoiceEnabled(boolean enabled) {
        settings.putBoolean("voiceEnable", enabled);
    }

    public static boolean isVoiceEnabled() {
        return settings.getBoolean("voiceEnable", false);
    }

    public static void setShakeEnabled(boolean enabled) {
        settings.putBoolean("shakeEnable", enabled);
    }

    public static boolean isShakeEnabled() {
        return settings.getBoolean("shakeEnable", false);
    }

}

/*
 * Lazily created singleton over the "home_config" Preferences store, which also keeps a reference
 * to FloatingWindowConfig.INSTANCE.
 */
package unnamed;

import com.soldabex.safe.module.floatingwindow.FloatingWindowConfig;

/**
 * 基础配置
 * */
public final class HomeConfigStore {

    private static HomeConfigStore instance;

    public Preferences config;

    private FloatingWindowConfig floatingConfig;

    private HomeConfigStore() {
        config = new Preferences(AppHolder.getContext(), "home_config");
        floatingConfig = FloatingWindowConfig.INSTANCE;
    }

    public static HomeConfigStore getInstance() {
        if (instance == null) {
            instance = new HomeConfigStore();
        }
        return instance;
    }

    /**
     * 实时守护开关
     * */
    public final void setRealTimeGuardEnabled(boolean enable) {
        // Stored under PHONE_REAL_TIME_GUARD_FUNCTION_ENABLE in home_config. Code reading the flag
        // through the public config field must use this same key.
        config.putBoolean("PHONE_REAL_TIME_GUARD_FUNCTION_ENABLE", enable);
    }
}

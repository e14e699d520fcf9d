/*
 * Module named tp_safe that sets up the list and log features at startup and opens its screens on
 * command. initialize registers the database migration hooks. In legacy mode it imports old
 * preference files once. It then registers a push handler for surf logs and hands SpamDataMigrator
 * to the lifecycle manager. handleCommand maps four command codes to fragments and passes the
 * first bundle, when present, as intent extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.filter.IFilterStrategy;
import com.soldabex.safe.module.tpsafe.model.interfaces.ITpConfig;

import java.io.File;

public final class TpSafeModule implements Module {

    /**
     * Created and registered with the push service at the end of initialize.
     */
    private SurfLogPushHandler core;

    // 数据库监听者
    private Migration dbListener = new Migration() {

        @Override
        public final DatabaseConfig getConfig() {
            return DbConfig.TPSAFE;
        }

        // Registered for the TPSAFE database but makes no changes on any version change.
        @Override
        public final void migrate(SqlDatabase database, int oldVersion, int newVersion) {

        }
    };

    @Override
    public final String getName() {
        return "tp_safe";
    }

    @Override
    public final void initialize() {
        // 注册数据库监听者
        MigrationRegistry.getInstance().register(dbListener);
        // Both migrator instances are reused if initialize runs again, but register is called on
        // them every time.
        if (LegacyBlackListMigrator.instance == null) {
            LegacyBlackListMigrator.instance = new LegacyBlackListMigrator();
        }
        LegacyBlackListMigrator.instance.register();
        if (WhiteListMigration.instance == null) {
            WhiteListMigration.instance = new WhiteListMigration();
        }
        WhiteListMigration.instance.register();
        // The import runs only in legacy mode, and only until the sharedPreferences_compatible
        // flag is set at the end of this block.
        if (AppConfig.legacyMode && !TpSafeConfigImpl.getInstance().preferences.getBoolean("sharedPreferences_compatible", false)) {
            //数据库兼容老版本
            SharedPreferences normal = AppHolder.getContext().getSharedPreferences("app_settings.xml", Context.MODE_PRIVATE);
            if (normal != null) {
                // A missing key keeps the floating attribution window shown.
                boolean attribution = normal.getBoolean("settings_desk_window_attribution_status", true);
                FloatingWindowSettings.getInstance().setShown(attribution);
            }
            SharedPreferences shared = AppHolder.getContext().getSharedPreferences("harass.xml", Context.MODE_PRIVATE);
            if (shared != null) {
                // Stranger marking stays on, and night silence and call waiting stay off, when the
                // old file lacks those keys.
                boolean mark_stranger = shared.getBoolean("setting_mark_stranger", true);
                TpSafeConfigImpl.getInstance().setCallMarkedFunctionEnabled(mark_stranger);

                boolean night_silence = shared.getBoolean("setting_call_night_silence", false);
                CallFilterStrategy.getInstance().setNightSilence(night_silence);

                // The start and stop times are copied as strings; 22:00 and 07:00 apply when the
                // keys are absent.
                String start = shared.getString("setting_call_night_start", "22:00");
                CallFilterStrategy.getInstance().setNightSilenceStartTime(start);

                String stop = shared.getString("setting_call_night_stop", "07:00");
                CallFilterStrategy.getInstance().setNightSilenceEndTime(stop);

                int sound = shared.getInt("setting_reply_sound_index", 0);
                // Index 0 to 3 selects busy tone, vacant number, shutdown or halt phone; any other
                // index also gives busy tone.
                switch (sound) {
                    case 0:
                        CallFilterStrategy.getInstance().setReturnSound(IFilterStrategy.ReturnSound.BUSY_TONE);
                        break;
                    case 1:
                        CallFilterStrategy.getInstance().setReturnSound(IFilterStrategy.ReturnSound.VACANT_NUMBER);
                        break;
                    case 2:
                        CallFilterStrategy.getInstance().setReturnSound(IFilterStrategy.ReturnSound.SHUTDOWN);
                        break;
                    case 3:
                        CallFilterStrategy.getInstance().setReturnSound(IFilterStrategy.ReturnSound.HALT_PHONE);
                        break;
                    default:
                        CallFilterStrategy.getInstance().setReturnSound(IFilterStrategy.ReturnSound.BUSY_TONE);
                        break;
                }
                boolean call_waiting = shared.getBoolean("setting_call_waiting", false);
                CallFilterStrategy.getInstance().setCallWait(call_waiting);

                int log_keep = shared.getInt("setting_log_keep", 0);
                // Index 0 keeps logs two months, 1 keeps them six months and 2 keeps them forever;
                // any other value falls back to two months.
                switch (log_keep) {
                    case 0:
                        TpSafeConfigImpl.getInstance().setInterceptLogValidity(ITpConfig.InterceptLogValidity.TWO_MONTH);
                        break;
                    case 1:
                        TpSafeConfigImpl.getInstance().setInterceptLogValidity(ITpConfig.InterceptLogValidity.SIX_MONTH);
                        break;
                    case 2:
                        TpSafeConfigImpl.getInstance().setInterceptLogValidity(ITpConfig.InterceptLogValidity.PERPETUAL);
                        break;
                    default:
                        TpSafeConfigImpl.getInstance().setInterceptLogValidity(ITpConfig.InterceptLogValidity.TWO_MONTH);
                        break;
                }
            }
            // Set whatever the old files held, so the import is tried once per install.
            TpSafeConfigImpl.getInstance().preferences.putBoolean("sharedPreferences_compatible", true);
            //删除老的配置文件
            File file = new File("/data/data/" + AppHolder.getContext().getPackageName().toString() + "/shared_prefs", "harass.xml.xml");
            if (file.exists()) {
                file.delete();
            }
        }

        core = new SurfLogPushHandler();
        PushServiceHolder.instance.register(core);

        // The spam data copy does not run here; the lifecycle manager calls the listener's
        // methods.
        LifecycleManager.getInstance().register(new SpamDataMigrator());
    }

    //通知内部类访问局部变量需要添加final修饰
    @Override
    public final void handleCommand(Context context, int command, final Bundle... bundles) {
        // With no bundles, command 1134 starts the cellular screen directly; with bundles, only
        // the first becomes extras. Codes other than 1134 to 1137 are ignored.
        if (command == 1134) {
            if (bundles == null || bundles.length == 0) {
                ActivityNavigator.startActivity(context, CellularManagerFragment5.class);
                return;
            }
            ActivityNavigator.startIntentProvider(context, new IntentProvider() {
                @Override
                public Intent toIntent() {
                    return ActivityNavigator.createIntentWithFlags(CellularManagerFragment5.class, bundles[0], 0);
                }
            });
        } else if (command == 1136) {
            // Command 1136 opens filter settings and ignores any bundles.
            ActivityNavigator.startActivity(context, FilterSettingFragment.class);
        } else if (command == 1135) {
            // Commands 1135 and 1137 accept null or empty bundles by passing null extras.
            ActivityNavigator.startIntentProvider(context, new IntentProvider() {
                @Override
                public Intent toIntent() {
                    return ActivityNavigator.createIntentWithFlags(BasisListFragment.class, bundles != null && bundles.length > 0 ? bundles[0] : null, 0);
                }
            });
        } else if (command == 1137) {
            ActivityNavigator.startIntentProvider(context, new IntentProvider() {
                @Override
                public Intent toIntent() {
                    return ActivityNavigator.createIntentWithFlags(ManualAddFragment.class, bundles != null && bundles.length > 0 ? bundles[0] : null, 0);
                }
            });
        }
    }
}

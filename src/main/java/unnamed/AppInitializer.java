/*
 * Runs start-up for the app in two phases. setup stores the application context and a new
 * instance, hooks activity tracking, starts services and the analytics tracker, and sends a
 * registration request if one is needed. init then runs bootstrap steps and module initialisers,
 * opens the database, starts push and third-party tasks, and migrates settings once per app
 * version. initialize chains both phases, and setup must come first because init reads the
 * context.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.ref.SoftReference;

public final class AppInitializer extends AppHolder {
    private boolean initialized;

    AppInitializer() {}

    @Override
    public final void init() {
        // The flag makes later calls to init do nothing within the same instance.
        if (!initialized) {
            initialized = true;
            AppBootstrap.preInit();
            BootstrapRunner.startBootstrap();
            for (Module module : ModuleRegistryHolder.getRegistry().modules){
                module.initialize();
            }
            DatabaseHelper.getInstance().getReadableDatabase();
            AppBootstrap.instance.onTerminate();
            AppBootstrap.instance.initPush();
            TaskManager.getDefault().execute(new InitThirdPartyTask());

            Preferences preferences = new Preferences(getContext(), "Settings");
            // The key includes the app version. A version "2.1" gives "settings_2.1_compat", so
            // migrate runs once for each new version, and the flag written below skips it on later
            // launches.
            if(!preferences.getBoolean("settings_" + AppInfo.getInstance().getVersion() + "_compat", false)){
                LifecycleManager.getInstance().migrate();
                new Preferences(getContext(), "Settings").putBoolean("settings_" + AppInfo.getInstance().getVersion() + "_compat", true);
            }
        }
    }

    /** True once init() has run in this process. */
    public static boolean isInitialized() {
        return instance instanceof AppInitializer && ((AppInitializer) instance).initialized;
    }

    /** Runs the start-up (setup when it has not run yet, then init) from an activity. */
    public static void initialize(Activity activity) {
        // Only the first call builds the instance, so init is never reached with instance null.
        if (instance == null) {
            setup(activity.getApplication());
        }
        instance.init();
    }

    public static void setup(Application app) {
        // Each call replaces the instance, and the new one starts with initialized false.
        instance = new AppInitializer();
        contextRef = new SoftReference<Context>(app.getApplicationContext());

        ActivityStack activityStack = ActivityStack.getInstance();
        // The lifecycle binder is registered once per ActivityStack, so repeated setup calls do
        // not register it again.
        if (activityStack.listener == null) {
            LifecycleBinder listener = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                listener = new ActivityLifecycleBinder(app, activityStack);

            if (listener != null) {
                listener.register();
                activityStack.listener = listener;
            }
        }
        ServiceBootstrap.start(app);

        //设置统计工具
        AnalyticsTrackerHolder.tracker = new UmengAnalyticsTracker();

        AppSettings.recordFirstLaunch();

        // The channel registration request is sent only while AppSettings reports the app as not
        // yet registered.
        if(!AppSettings.isRegistered()){
            String json = RequestJsonBuilder.buildRequestJson(new ChannelInfoRequest());
            HttpClientHelper.postJson(json, new RegisterCallback(), null);
        }
    }
}

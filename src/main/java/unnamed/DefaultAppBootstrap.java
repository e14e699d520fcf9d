/*
 * Concrete AppBootstrap that AppBootstrap's static initializer creates. Its hooks wire the feature
 * modules into the shared ModuleRegistry and set up analytics, the daemon service, optional debug
 * tools, push providers and plugins. It works through process-wide holders such as
 * ModuleRegistryHolder, AppHolder and PushServiceHolder rather than state of its own. Its only
 * field is the notification-cancel listener that initThirdParty registers.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import blocksdk.SDKLoader;

import cn.jpush.PushLoader;

import com.soldabex.safe.daemon.DaemonService;
import com.soldabex.safe.module.heartconnect.HeartConnectModule;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * Default implementation of {@link AppBootstrap}.
 */
final class DefaultAppBootstrap extends AppBootstrap {
    /**
     * Set only by initThirdParty; each call there creates and adds a new listener, and the field
     * keeps just the latest one.
     */
    private NotificationCancelReceiver eventListener;

    @Override
    public final void initModules() {
        // All modules go into the same registry; AccountSyncManager is registered as its shared
        // instance instead of a new object.
        ModuleRegistry registry = ModuleRegistryHolder.getRegistry();
        registry.register(new OptimizerModule());
        registry.register(new AntivirusModule());
        registry.register(new AntivirusModule2());
        registry.register(new StatisticsModule());
        registry.register(new NetSafeModule());
        registry.register(new TpSafeModule());
        registry.register(new FloatingWindowModule());
        registry.register(new FilterModule());
        registry.register(new PhoneScanModule());
        registry.register(new SoftUpdateModule());
        registry.register(new SmsBlockSdk());
        registry.register(new ContactsModule());
        registry.register(AccountSyncManager.getInstance());
        registry.register(new HeartConnectModule());
        registry.register(new CallRecordModule());
        registry.register(new TrafficModule());
        registry.register(new MsgCenterModule());
        registry.register(new SoftManagerModule());
        registry.register(new ReportQuicklyModule());
        registry.register(new AppLockModule());
        registry.register(new HomeModule());
        registry.register(new NetworkSpeedModule());
        registry.register(new RechargeModule());
        registry.register(new TrafficRechargeModule());
        registry.register(new RedPacketModule());
        // Both SDK loaders run after the other registrations and before CellularManagerAction, the
        // one module registered after them.
        SDKLoader.load();
        com.asiainfo.acsdk.SDKLoader.load();
        registry.register(new CellularManagerAction());
    }

    @Override
    public final void initThirdParty() {
        // Analytics setup: encrypted reporting, debug mode only when AppConfig.releaseBuild is
        // false, and neither uncaught-exception capture nor automatic activity duration tracking.
        MobclickAgent.setScenarioType(AppHolder.getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setDebugMode(!AppConfig.releaseBuild);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.openActivityDurationTrack(false);

        // Start the daemon service.
        Context context = AppHolder.getContext();
        context.startService(new Intent(context, DaemonService.class));

        // 添加内存检测框架
        if (AppConfig.leakCanaryEnabled) {
            try {
                // Reflection keeps the library optional; a cast failure when
                // AppHolder.getContext() is not an Application is caught as well, so either way
                // the step is just skipped.
                Class<?> leakCanaryClazz = Class.forName("com.squareup.leakcanary.LeakCanary");
                Method installMethod = leakCanaryClazz.getMethod("install", Application.class);
                installMethod.invoke(null, (Application) AppHolder.getContext());
            } catch (Exception e) {
                // LeakCanary is an optional debugging dependency, so ignore if not present
            }
        }

        // Initialize Stetho if available
        if (AppConfig.stethoEnabled) {
            try {
                Class<?> stethoClass = Class.forName("com.facebook.stetho.Stetho");
                Method initMethod = stethoClass.getMethod("initializeWithDefaults", Context.class);
                initMethod.invoke(null, AppHolder.getContext());
            } catch (Exception e) {
                // Stetho is an optional debugging dependency, so ignore if not present
            }
        }

        eventListener = new NotificationCancelReceiver();
        BroadcastDispatcherHolder.getDispatcher().addListener(eventListener);
    }

    @Override
    public final void onTerminate() {
        // The plugin list is loaded before the loop. Iterating a toArray copy keeps changes to
        // plugins during loadPlugin from disturbing the loop. Catching Throwable per entry,
        // including a failed PluginEntry cast, keeps one bad entry from stopping the rest.
        PluginDownloader.loadPluginList();

        // Run every registered plugin entry; failures are ignored.
        for (Object entry : PluginRegistryHolder.getRegistry().plugins.toArray()) {
            try {
                ((PluginEntry)entry).loadPlugin();
            } catch (Throwable e) {}
        }
    }

    @Override
    public final void onAppCreate() {
        SDKLoader.setup();
    }

    @Override
    public final void initPush() {
        // Both token providers are added before initProviders runs, so that call is made with
        // JPushProvider and GetuiPushProvider in place.
        PeriodicTaskScheduler.schedule(AppHolder.getContext());
        PushLoader.load();
        PushServiceHolder.instance.addTokenProvider(new JPushProvider());
        PushServiceHolder.instance.addTokenProvider(new GetuiPushProvider());
        PushServiceHolder.instance.initProviders(AppHolder.getContext());
    }
}

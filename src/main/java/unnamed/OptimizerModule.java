/*
 * Module named optimizer. initialize registers a package-removal receiver, three event-bus
 * listeners and the mobile score provider. It also prepares the OPTIMIZE database asset on a new
 * thread and maps the CleanDelegate view to CleanMainFragment. handleCommand opens the optimize
 * screen for tag 0.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.config.DbConfig;

import java.util.Map;

public final class OptimizerModule implements Module {


    @Override
    public final String getName() {
        return "optimizer";
    }

    private PackageRemovedReceiver packageReceiver;
    private AppBootListener cacheScanTask;
    private OptimizeCheckTask appCacheScanTask;
    private RomCheckTask romCheckTask;
    private MobileOptScoreProvider mobileOptScoreProvider;

    @Override
    public final void initialize() {
        packageReceiver = new PackageRemovedReceiver();
        BroadcastDispatcherHolder.getDispatcher().register(packageReceiver);

        cacheScanTask = new AppBootListener();
        EventBusHolder.getInstance().register(cacheScanTask);

        appCacheScanTask = new OptimizeCheckTask();
        EventBusHolder.getInstance().register(appCacheScanTask);

        romCheckTask = new RomCheckTask();
        EventBusHolder.getInstance().register(romCheckTask);

        mobileOptScoreProvider = new MobileOptScoreProvider();
        // Registering the provider lets OptimizeHandler find it by ScoreType.MobileOpt after a
        // clean.
        ScoreManagerHolder.getInstance().addItem(mobileOptScoreProvider);
        TaskManager.getDefault();
        // Database preparation runs on another thread; initialize returns without waiting for it,
        // and the null result is ignored.
        TaskManager.runInNewThread(new Task<Object>() {
            @Override
            protected final Object compute() throws Exception {
                DatabaseFiles.prepareAsset(DbConfig.OPTIMIZE);
                return null;
            }
        });

        ViewDelegateRegistrar mViewDelegateRegistrar = new ViewDelegateRegistrar() {
            @Override
            public final void registerDelegates(Map<String, Class<? extends BaseViewDelegate>> delegates) {
                // Keyed by class name, so lookups for CleanDelegate resolve to CleanMainFragment.
                delegates.put(CleanDelegate.class.getName(), CleanMainFragment.class);
            }
        };
        ViewDelegateRegistry.register(mViewDelegateRegistrar);
    }

    @Override
    public final void handleCommand(Context context, int tag, Bundle... args) {
        // Any other tag is ignored, and args are never read.
        if (tag == 0) {
            StatisticsType.MobileOptimize.hit();
            ActivityNavigator.startActivity(context, OptimizeFragment.class);
        }
    }
}

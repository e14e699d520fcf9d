/*
 * Runs the deferred lock on the main looper. Message 1, posted by AppLockAccessibilityService
 * after 2000 or 3000 ms, starts the service's shared launchIntent and clears lastPackage so the
 * pending state ends. The service cancels a pending lock by removing message 1 first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.plugin.ProxyAccessibilityServiceManager;

final class AppLockHandler extends Handler {

    private final AppLockAccessibilityService service;

    public AppLockHandler(AppLockAccessibilityService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                ProxyAccessibilityServiceManager.getInstance().getAccessibilityService().startActivity(service.launchIntent);
                // Clearing lastPackage means the next window event for any package is treated as a
                // change of package.
                service.lastPackage = "";
                StatisticsType.ALLockApp.hit();
                break;
        }
    }
}

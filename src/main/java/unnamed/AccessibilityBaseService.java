/*
 * Base for plugin accessibility listeners that does nothing by default. attach stores the hosting
 * service and plugin package. getApplicationContext prefers the live system accessibility service,
 * then the attached service, then the app context.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.soldabex.safe.plugin.PluginAccessibilityService;
import com.soldabex.safe.plugin.PluginPackage;
import com.soldabex.safe.plugin.ProxyAccessibilityServiceManager;

/**
 * Base of plugin-style accessibility listeners: the service callbacks do nothing unless a
 * subclass overrides them.
 */
public abstract class AccessibilityBaseService implements PluginAccessibilityService {

    /**
     * Set only by attach and null until then.
     */
    protected Service service;
    protected PluginPackage plugin;

    @Override
    public void attach(Service service, PluginPackage plugin) {
        this.service = service;
        this.plugin = plugin;
    }

    public Context getApplicationContext() {
        // Example: before the system service connects, getAccessibilityService is null, so the
        // attached service is used; if there is neither, AppHolder's context is returned.
        Service current = ProxyAccessibilityServiceManager.getInstance().getAccessibilityService();
        if (current == null) {
            current = service;
        }
        return current != null ? current.getApplicationContext() : AppHolder.getContext();
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }
}

/*
 * Callbacks a plugin service implements. attach passes in the host Service and its PluginPackage;
 * the other methods share the names and signatures of Service lifecycle methods.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.soldabex.safe.plugin.PluginPackage;

public interface PluginServiceCallbacks {
    void attach(Service service, PluginPackage plugin);

    void onCreate();

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();

    IBinder onBind(Intent intent);

    void onRebind(Intent intent);

    boolean onUnbind(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);

    void onTaskRemoved(Intent rootIntent);
}

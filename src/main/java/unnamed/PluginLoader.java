/*
 * Switches a host Service between plugin service implementations named in an intent. It looks up
 * the plugin package, then reuses a cached instance or creates a new one through the package's
 * class loader. Each instance is attached to the host through PluginHost2 and then to the service
 * and package. New instances get onCreate once before they are cached by class name.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.plugin.PluginManager;
import com.soldabex.safe.plugin.PluginPackage;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户动态加载插件<br/>
 */

public final class PluginLoader {
    private PluginServiceCallbacks currentPlugin;
    private Service service;
    /**
     * Cache of created plugin callbacks, keyed by class name only, so two packages with the same
     * class name share one entry.
     */
    private Map<String, PluginServiceCallbacks> pluginMap;

    public PluginLoader(Service srv) {
        service = srv;
        pluginMap = new HashMap<>(3);
    }


    public final void launchPlugin(PluginServiceCallbacks callbacks, Intent intent) {
        // Extras may contain plugin-defined Parcelable types, so the plugin class loader must be
        // set before any extra is read.
        intent.setExtrasClassLoader(PluginPrefs.classLoader);
        String pkg = intent.getStringExtra("extra.package");
        String clzName = intent.getStringExtra("extra.class");
        new StringBuilder().append("clazz=").append(clzName).append(" packageName=").append(pkg);
        // Acts only when nothing is running or a different class is requested. Asking again for
        // the current class does nothing.
        if (callbacks == null || !callbacks.getClass().getName().equals(clzName)) {
            PluginManager manager = PluginManager.getInstance(service);
            PluginPackage plugin = manager.getPackage(pkg);
            PluginServiceCallbacks cached = pluginMap.get(clzName);
            if (cached != null) {
                // 已创建过的插件直接复用缓存
                ((PluginHost2)service).attach(cached, manager);
                currentPlugin = cached;
                cached.attach(service, plugin);
            } else {
                try {
                    // The class must have a public no-argument constructor. A missing package,
                    // class or constructor ends in the catch, and nothing is cached.
                    Class<?> cls = plugin.classLoader.loadClass(clzName);
                    Constructor<?> constructor = cls.getConstructor();
                    Object instance = constructor.newInstance();
                    currentPlugin = (PluginServiceCallbacks) instance;
                    ((PluginHost2)service).attach(currentPlugin, manager);
                    new StringBuilder().append("instance = ").append(instance);
                    ((PluginServiceCallbacks) instance).attach(service, plugin);
                    new Bundle().putInt("extra.from", 1);
                    // onCreate runs after both attach calls, so the plugin sees its host and
                    // package.
                    currentPlugin.onCreate();
                    // Caching happens only after onCreate succeeds, so a failed start is retried
                    // from scratch on the next launch.
                    pluginMap.put(clzName, currentPlugin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}

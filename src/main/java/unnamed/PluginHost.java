/*
 * Lets a plugin host receive its PluginContext and PluginManager.
 */
package unnamed;

import com.soldabex.safe.plugin.PluginManager;

public interface PluginHost {
    void attach(PluginContext pluginContext, PluginManager pluginManager);
}

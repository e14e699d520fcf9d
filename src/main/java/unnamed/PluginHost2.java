/*
 * Contract that PluginLoader expects its host Service to implement to receive plugin callbacks.
 */
package unnamed;

import com.soldabex.safe.plugin.PluginManager;

public interface PluginHost2 {

    void attach(PluginServiceCallbacks pluginServiceCallbacks, PluginManager pluginManager);

}

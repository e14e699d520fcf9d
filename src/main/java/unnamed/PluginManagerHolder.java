/*
 * Holds one PluginManager, created when this class is initialized and shared by every caller.
 */
package unnamed;

import com.soldabex.safe.plugin.PluginManager;

public final class PluginManagerHolder {
    private static final PluginManager pluginManager = new PluginManager();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}

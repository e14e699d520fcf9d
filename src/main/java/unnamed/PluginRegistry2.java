/*
 * Holds the single list of PluginHandler objects that PluginFinder searches; register adds a
 * handler once, skipping null and any handler equal to one already listed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PluginRegistry2 {

    List<PluginHandler> plugins;

    // Lets the holder create the single instance.
    PluginRegistry2(byte b) {
        this();
    }

    private PluginRegistry2() {
        this.plugins = new ArrayList<>(4);
    }

    public static void register(PluginHandler handler) {
        if (handler != null) {
            PluginRegistry2 registry = PluginRegistryHolder2.registry;
            if (!registry.plugins.contains(handler)) {
                registry.plugins.add(handler);
            }
        }
    }
}

/*
 * Holds the one PluginRegistry, created eagerly when the class loads, that every caller shares.
 */
package unnamed;

/**
 * @描述:pluginRegistry管理
 */

public final class PluginRegistryHolder {

    private static PluginRegistry registry = new PluginRegistry((byte) 0);

    public static PluginRegistry getRegistry() {
        return registry;
    }
}

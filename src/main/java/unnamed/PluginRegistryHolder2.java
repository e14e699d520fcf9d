/*
 * Creates the one PluginRegistry2 when this class is first used.
 */
package unnamed;

final class PluginRegistryHolder2 {
    final static PluginRegistry2 registry = new PluginRegistry2((byte) 0);
}

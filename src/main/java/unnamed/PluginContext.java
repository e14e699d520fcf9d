package unnamed;

/**
 * The host side a plugin component is attached to.
 */
public interface PluginContext {
}

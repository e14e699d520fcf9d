/*
 * Exposes AppConfig.flavorId and runs initModules on the shared AppBootstrap.
 */
package unnamed;

public final class BootstrapRunner {
    public static final int flavorId = AppConfig.flavorId;

    public static void startBootstrap() {
        AppBootstrap.instance.initModules();
    }
}

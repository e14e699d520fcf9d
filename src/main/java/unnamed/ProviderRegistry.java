package unnamed;

/**
 * Registry for providers shared across the application.
 */
public final class ProviderRegistry {

    static CloudProvider cloudProvider;
    static ClientInfo clientInfoProvider;

    /**
     * Gets the cloud provider instance.
     *
     * @return The registered CloudProvider, or a default implementation if none is set
     */
    public static CloudProvider getCloudProvider() {
        // Both fields are set by the AppBootstrap static initializer; until then the fallbacks are
        // returned.
        if (cloudProvider != null) {
            return cloudProvider;
        }
        // A new fallback is made on each call; it is not stored.
        return new FallbackCloudProvider();
    }

    /**
     * Gets the client info provider instance.
     *
     * @return The registered ClientInfo, or a default implementation if none is set
     */
    public static ClientInfo getClientInfo() {
        if (clientInfoProvider != null) {
            return clientInfoProvider;
        }
        return new FallbackClientInfo();
    }
}

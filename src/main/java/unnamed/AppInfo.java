/*
 * Both accessors return the same ClientInfo from ProviderRegistry, looked up on every call, so
 * they are interchangeable.
 */
package unnamed;

/**
 * Access to the identity of this client (version names and codes), as registered in ProviderRegistry.
 */
public final class AppInfo {
    private AppInfo() {}

    public static ClientInfo getInstance() {
        return ProviderRegistry.getClientInfo();
    }

    public static ClientInfo getClientInfo() {
        return ProviderRegistry.getClientInfo();
    }
}

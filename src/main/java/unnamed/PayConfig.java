/*
 * App id for the pay API, read once from client info when this class loads.
 */
package unnamed;

public final class PayConfig {
    public static final String appId = ProviderRegistry.getClientInfo().getWeChatAppId();
}

/*
 * Read-only description of the running client: product type, capability flags, channel, partner
 * and protocol strings, version values and app identifiers, answered by implementations such as
 * DefaultClientInfo.
 */
package unnamed;

public interface ClientInfo {

    int getProductType();
    boolean isSupported();

    boolean isBeta();
    boolean isTv();

    boolean isOverseas();
    boolean isPrivacyMode();

    String getChannel();
    String getPartner();
    String getProtocolVersion();

    String getVersionName();
    int getVersionCode();
    String getPackageName();
    String getWeChatAppId();

    String getAppId();
    String getBrand();
    String getProduct();
    /** The version name. */
    String getVersion();
}

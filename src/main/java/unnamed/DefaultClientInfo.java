/*
 * Hard-coded ClientInfo that AppBootstrap's static initializer places in ProviderRegistry, giving
 * fixed product, flag, channel, partner, protocol, version, package and app identifier values,
 * with two values derived from others.
 */
package unnamed;

class DefaultClientInfo implements ClientInfo {
    @Override
    public int getProductType() {
        return 1;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isBeta() {
        return false;
    }

    @Override
    public boolean isTv() {
        return false;
    }

    @Override
    public boolean isOverseas() {
        return false;
    }

    @Override
    public boolean isPrivacyMode() {
        return false;
    }

    @Override
    public String getChannel() {
        return "04";
    }

    @Override
    public String getPartner() {
        return "client";
    }

    @Override
    public String getProtocolVersion() {
        return "360";
    }

    @Override
    public String getVersionName() {
        return "1.1.3";
    }

    @Override
    public int getVersionCode() {
        return 56;
    }

    @Override
    public String getPackageName() {
        return "com.soldabex.safe.lt";
    }

    @Override
    public String getWeChatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public String getAppId() {
        return "safe";
    }

    /**
     * Brand is the partner string, so the two always match.
     */
    @Override
    public String getBrand() {
        return getPartner();
    }

    @Override
    public String getProduct() {
        return "06";
    }

    /**
     * Version delegates to getVersionName, so overriding that one method changes both.
     */
    @Override
    public String getVersion() {
        return getVersionName();
    }
}

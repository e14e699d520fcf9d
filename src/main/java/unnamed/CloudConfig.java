/*
 * Fixed CloudProvider that AppBootstrap's static initializer installs in ProviderRegistry.
 * Enabled, logging and secure channel are on, while debug, overseas, privacy and upload are off.
 * The cloud URL is a fixed address passed through ServerAddress.resolve on every call.
 */
package unnamed;

/**
 * Cloud provider with static configuration.
 */
final class CloudConfig implements CloudProvider {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getCloudUrl() {
        return ServerAddress.resolve("http://guard.example:10454/CommGuard/Cloud/getResult");
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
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
    public boolean isSecureChannel() {
        return true;
    }

    @Override
    public boolean isUploadEnabled() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        // isAvailable follows isEnabled, so changing isEnabled changes both.
        return isEnabled();
    }
}

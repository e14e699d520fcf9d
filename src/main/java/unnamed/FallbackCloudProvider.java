package unnamed;

/**
 * Used before the AppBootstrap static initializer has registered CloudConfig: the gateway is off.
 */
final class FallbackCloudProvider implements CloudProvider {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getCloudUrl() {
        // An empty string rather than null, so a caller that reads the address gets a usable but
        // empty value.
        return "";
    }

    @Override
    public boolean isLogEnabled() {
        return false;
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
        return false;
    }

    @Override
    public boolean isUploadEnabled() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}

package unnamed;

/**
 * Settings of the cloud gateway: its address and what may be sent there.
 */
public interface CloudProvider {
    boolean isEnabled();

    String getCloudUrl();

    boolean isLogEnabled();

    boolean isDebugMode();

    boolean isOverseas();

    boolean isPrivacyMode();

    boolean isSecureChannel();

    boolean isUploadEnabled();

    /** True when the gateway may be used at all. */
    boolean isAvailable();
}

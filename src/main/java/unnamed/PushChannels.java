/*
 * String constants for the push channel keys; a comparison with them is exact, including letter
 * case.
 */
package unnamed;

/**
 * Keys of the push channels, as the token providers and the server name them.
 */
public final class PushChannels {
    public static final String JPUSH = "Jpush";
    public static final String GETUI = "Getui";

    private PushChannels() {}
}

/*
 * Hex digest helper that forwards bytes to DigestUtil.digestToHex with a fixed algorithm argument.
 */
package unnamed;

public final class DefaultDigest {
    public static String digest(byte[] bytes) {
        return DigestUtil.digestToHex(bytes, "");
    }
}

/*
 * Returns a fresh copy of the digest bytes, so later changes to either array do not affect the
 * other.
 */
package unnamed;

/**
 * Transport form of a file digest sent to the cloud scan. The digest text goes as it is; the cloud
 * matches it as given.
 */
final class DigestEncoder {

    final byte[] encode(byte[] digest) {
        return digest.clone();
    }
}

/*
 * Both methods ignore their bytes and flags. Each call returns a new zero-length array, never
 * null, so callers need no null check.
 */
package unnamed;

/**
 * Placeholder for the hidden byte codec of TextCodec. The real codec is not part of the sources
 * and is not rebuilt: nothing is decoded or encoded, every call yields no bytes.
 */
final class ByteCodec {

    private ByteCodec() {
    }

    static byte[] decode(byte[] bytes, int flags) {
        return new byte[0];
    }

    static byte[] encode(byte[] bytes, int flags) {
        return new byte[0];
    }
}

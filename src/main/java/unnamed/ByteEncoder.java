/*
 * encode ignores its input and returns a new zero-length array on every call, never null.
 */
package unnamed;

/**
 * Placeholder for the first step of the hidden order codec (WeChatPayHandler, RequestUtils). The
 * real codec is not part of the sources and is not rebuilt: nothing is decoded, every call yields
 * no bytes.
 */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static byte[] encode(byte[] bytes) {
        return new byte[0];
    }
}

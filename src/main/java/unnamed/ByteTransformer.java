/*
 * Ignores its input entirely and returns a fresh zero-length array from transform, so callers
 * always receive no bytes.
 */
package unnamed;

/**
 * Placeholder for the second step of the hidden order codec (WeChatPayHandler, RequestUtils). The
 * real codec is not part of the sources and is not rebuilt: nothing is transformed, every call
 * yields no bytes.
 */
public final class ByteTransformer {
    private ByteTransformer() {
    }

    public static byte[] transform(byte[] bytes) {
        return new byte[0];
    }
}

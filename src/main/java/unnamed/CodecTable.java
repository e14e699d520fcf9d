package unnamed;

/**
 * Placeholder for the hidden cipher table of TextCodec. The real table is not part of the
 * sources and is not rebuilt: nothing is decrypted or encrypted, every call yields no bytes.
 */
final class CodecTable {

    CodecTable() {
    }

    static byte[] decrypt(byte[] bytes) {
        return new byte[0];
    }

    static byte[] encrypt(byte[] bytes) {
        return new byte[0];
    }
}

/*
 * Two-way string codec built on CodecTable and ByteCodec. convert(String) decodes stored text, and
 * convert(byte[]) encodes raw bytes into text. Both overloads convert between strings and bytes
 * with the platform default charset.
 */
package unnamed;

/**
 * 字符串加解密
 */
final class TextCodec {
    private static CodecTable codec = new CodecTable();

    /**
     * 编码或解码字符串
     *
     * @param text 字符串
     * @return 编码或解码后字符串
     */
    public static String convert(String text) {
        // Null and empty input are returned unchanged.
        if (text != null && text.length() != 0) {
            byte[] bytes = text.getBytes();
            if (bytes != null && bytes.length != 0) {
                bytes = ByteCodec.decode(bytes, 0);
                bytes = CodecTable.decrypt(bytes);
                text = new String(bytes);
            } else {
                text = "";
            }
        }
        return text;
    }

    /**
     * 编码或解码字符串
     *
     * @param bytes 字符串字节
     * @return 编码或解码后字符串
     */
    public static String convert(byte[] bytes) {
        // Null or empty input gives an empty string.
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        bytes = CodecTable.encrypt(bytes);
        bytes = ByteCodec.encode(bytes, 0);
        return new String(bytes);
    }

}

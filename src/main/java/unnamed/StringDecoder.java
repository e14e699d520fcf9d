/*
 * Turns bytes into a String using one of a few named charsets.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class StringDecoder {
    public static String decodeString(byte[] bs, String str) {
        String str2 = null;
        if (bs != null) {
            // Only UTF-16, ISO-8859-1 and GBK are honoured, and they are matched case-sensitively.
            // Null or any other name, even "utf-8" or "gbk", decodes as UTF-8.
            if (str == null || (!str.equals("UTF-16") && !str.equals("ISO-8859-1") && !str.equals("GBK"))) {
                str = "UTF-8";
            }
            try {
                str2 = new String(bs, str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Returns null for null input or an unsupported charset.
        return str2;
    }
}

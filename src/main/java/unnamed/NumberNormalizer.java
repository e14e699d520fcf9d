/*
 * Works in one pass over the characters. The result is never longer than the input, and null gives
 * an empty string.
 */
package unnamed;

/**
 * Prepares SMS text for the scorer: full-width letters, digits and signs become half-width,
 * letters lower case, and whitespace is dropped.
 */
public final class NumberNormalizer {

    private NumberNormalizer() {
    }

    public static String normalize(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(content.length());
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c == '\u3000' || Character.isWhitespace(c)) {
                continue;
            }
            if (c >= '\uFF01' && c <= '\uFF5E') {
                // The block U+FF01 to U+FF5E sits 0xFEE0 above ASCII: 'Ａ' (U+FF21) becomes U+0041
                // 'A', which is then lowercased to 'a'.
                c = (char) (c - 0xFEE0);
            }
            builder.append(Character.toLowerCase(c));
        }
        return builder.toString();
    }
}

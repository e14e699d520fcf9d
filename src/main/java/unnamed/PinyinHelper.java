/*
 * Converts one character to its first pinyin reading through PinyinConverter, with default case
 * and format options. Characters outside U+4E00 to U+9FA5 come back unchanged as a one-character
 * string.
 */
package unnamed;

import com.soldabex.safe.internal.ConfigException;

public final class PinyinHelper {

    /**
     * Eagerly created singleton; toPinyin is static and does not use it.
     */
    private static PinyinHelper instance = new PinyinHelper();

    public static PinyinHelper getInstance() {
        return instance;
    }

    public static String toPinyin(char ch) {
        PinyinOptions options = new PinyinOptions();
        options.format = PinyinFormatNone.NONE;
        options.caseType = PinyinCase.DEFAULT;
        options.pinyinFormat = PinyinFormat2.DEFAULT;
        String[] result = null;
        try {
            if (ch >= '\u4e00' && ch <= '\u9fa5') {
                result = PinyinConverter.convert(ch, options);
            } else {
                return String.valueOf(ch);
            }
        } catch (ConfigException e) {
            e.printStackTrace();
        }
        return result[0];
    }
}

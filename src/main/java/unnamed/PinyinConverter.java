/*
 * Converts Chinese text to pinyin through pinyin4j. toPinyin builds a PinyinOptions from the
 * requested tone format and passes each character to convert. convert turns the options into a
 * pinyin4j output format and returns every reading, and toPinyin keeps only the first one. A
 * pinyin4j format error leaves convert as ConfigException, and toPinyin rewraps it as
 * PinyinException.
 */
package unnamed;

import com.soldabex.safe.common.utils.jpinyin.PinyinException;
import com.soldabex.safe.common.utils.jpinyin.PinyinFormat;
import com.soldabex.safe.internal.ConfigException;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）
 */
public final class PinyinConverter {

    /**
     * Each option is mapped onto one pinyin4j setting, and an option that matches no branch keeps
     * the pinyin4j default. Each enum here has a single constant, so only a null field skips its
     * branch.
     */
    private static HanyuPinyinOutputFormat toOutputFormat(PinyinOptions options) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        if (options.format == PinyinFormatNone.NONE) {
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        }
        if (options.caseType == PinyinCase.DEFAULT) {
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        }
        if (options.pinyinFormat == PinyinFormat2.DEFAULT) {
            format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
        }
        return format;
    }

    /**
     * All readings of one character, e.g. '长' gives ["chang", "zhang"]; null for a character that
     * is not Chinese.
     */
    public static String[] convert(char ch, PinyinOptions options) throws ConfigException {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(ch, toOutputFormat(options));
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Only the message is carried over; the pinyin4j exception is not attached as the
            // cause.
            throw new ConfigException(e.getMessage());
        }
    }

    /**
     * The text with each Chinese character replaced by its first reading, joined by separator; other
     * characters stay as they are, e.g. "张三a" with "" gives "zhangsana".
     */
    public static String toPinyin(String text, String separator, PinyinFormat format) throws PinyinException {
        // The options already default to PinyinFormatNone.NONE, so a format other than
        // WITHOUT_TONE still yields readings without tones.
        PinyinOptions options = new PinyinOptions();
        if (format == PinyinFormat.WITHOUT_TONE) {
            options.format = PinyinFormatNone.NONE;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            String[] readings;
            try {
                readings = convert(ch, options);
            } catch (ConfigException e) {
                throw new PinyinException(e.getMessage());
            }
            // A null or empty result means pinyin4j has no reading for the character, so the
            // character itself is copied through unchanged.
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
                // The separator follows every converted character except one at the very end of
                // text, whatever comes next. For example, "张三" with " " gives "zhang san", "张a"
                // with "-" gives "zhang-a", and "a张" with "-" gives "azhang".
                if (i < text.length() - 1) {
                    sb.append(separator);
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}

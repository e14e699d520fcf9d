/*
 * Mutable options read by PinyinConverter; the defaults give lowercase pinyin without tones and
 * with ü written "u:".
 */
package unnamed;

/**
 * 汉字转拼音的输出选项
 */
public final class PinyinOptions {
    public PinyinFormatNone format = PinyinFormatNone.NONE;
    public PinyinCase caseType = PinyinCase.DEFAULT;
    public PinyinFormat2 pinyinFormat = PinyinFormat2.DEFAULT;
}

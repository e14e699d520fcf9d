package unnamed;

/**
 * 拼音声调格式
 */
public enum PinyinFormatNone {
    /**
     * 不带声调
     */
    NONE
}

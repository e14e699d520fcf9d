package unnamed;

/**
 * 拼音中ü的写法
 */
public enum PinyinFormat2 {
    /**
     * 写作 "u:"
     */
    DEFAULT
}

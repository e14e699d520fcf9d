package unnamed;

/**
 * 拼音大小写
 */
public enum PinyinCase {
    /**
     * 小写
     */
    DEFAULT
}

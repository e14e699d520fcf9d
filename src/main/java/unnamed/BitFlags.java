package unnamed;

/**
 * 位操作。
 */
public final class BitFlags {

    /**
     * 是否启用
     */
    public static boolean flagEnabled;


    /**
     * 判断是否存在
     *
     * @param flags 所有标志之和
     * @param flag  某一个标志
     * @return 结果，true 表示存在
     */
    public static boolean hasFlag(int flags, int flag) {
        // True only when every bit of flag is set. For example, flags 0b0110 with flag 0b0010
        // gives true, but with flag 0b0011 gives false. A flag of 0 is always true.
        return (flags & flag) == flag;

    }
}

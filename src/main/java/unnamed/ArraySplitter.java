/*
 * Splits an array into consecutive chunks of splitSize elements, keeping the source's runtime
 * component type; only the last chunk may be shorter.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArraySplitter {
    public static <T> T[][] split(T[] src, int splitSize) {
        int size = src.length;
        // Ceiling division: 10 elements with splitSize 4 gives 3 chunks of 4, 4 and 2.
        int splitLen = (size + splitSize - 1) / splitSize;
        T[][] out = (T[][]) Array.newInstance(src.getClass().getComponentType(), splitLen, 0);

        int subIndex = 0;
        while (size > 0) {
            int subLen = size < splitSize ? size : splitSize;
            out[subIndex] = (T[]) Array.newInstance(src.getClass().getComponentType(), subLen);
            System.arraycopy(src, subIndex * splitSize, out[subIndex], 0, subLen);
            size -= subLen;
            subIndex++;
        }

        return out;
    }
}

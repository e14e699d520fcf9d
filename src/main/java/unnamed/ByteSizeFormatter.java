/*
 * Turns a byte count into a value string and a unit, dividing by 1024 per step. The three public
 * wrappers differ only in the DecimalFormat pattern and join value and unit with no space.
 */
package unnamed;

import java.text.DecimalFormat;

public final class ByteSizeFormatter {

    public static String[] formatBytesParts(long size, DecimalFormat df) {
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB", "PB", "EB",};

        double value = size;
        int defaultDividers = 1000;
        int i = 0;
        // A unit step happens only once the value exceeds 1000, so 1000 stays 1000B while 1500
        // becomes 1500/1024 ≈ 1.46, shown as 1.5KB. i stops at 6, the EB slot.
        while (value > defaultDividers && i < 6) {
            i++;
            value /= 1024;
        }

        if(df == null)
            df = new DecimalFormat("####.#");

        String v = df.format(value);

        return new String[] {v, units[i]};
    }

    public static String formatBytes(long size) {
        String[] v = formatBytesParts(size, null);
        return v[0] + v[1];
    }

    public static String formatBytesPrecise(long size) {
        String[] v = formatBytesParts(size, new DecimalFormat("####.##"));
        return v[0] + v[1];
    }

    public static String formatBytesRounded(long size) {
        String[] v = formatBytesParts(size, new DecimalFormat("####"));
        return v[0] + v[1];
    }
}

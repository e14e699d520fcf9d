/*
 * Holds the two scan mode codes: fast is 1 and full is 2.
 */
package unnamed;

public final class ScanMode {
    public static final int MODE_FAST = 1;
    public static final int MODE_FULL = 2;
    private static final int[] MODES;

    static {
        MODES = new int[] {MODE_FAST, MODE_FULL};
    }

    protected ScanMode() {
        super();
    }

}

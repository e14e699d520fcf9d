/*
 * Holds one mutable static switch read by the heart-connect settings; it is false by default.
 */
package unnamed;

/**
 * Build switches of the heart-connect screens.
 */
public final class GlobalVar {
    /** Hides the "plan my internet use" permission in the connection settings. */
    public static boolean hideArrangeNet = false;

    private GlobalVar() {
    }
}

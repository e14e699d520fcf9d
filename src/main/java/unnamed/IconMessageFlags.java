package unnamed;

/**
 * Shared flags for module-level badge messaging.
 */
public final class IconMessageFlags {
    /** Add messages to module counter. */
    public static int TYPE_ADD = 0;
    /**
     * ChangeIconMessageEvent subtracts for any mode other than TYPE_ADD.
     */
    public static int TYPE_REPLACE = 1;
    /** Stored counters are cleared at startup when this is greater than 1. */
    public static int FLUSH_THRESHOLD = 1;
}

package unnamed;

/**
 * One pending message from the polling reply: its id (used as the push action), the push type
 * (the content's "uuid") and the content JSON text.
 */
public final class ItemInfo {
    /**
     * Three public mutable fields, a title, a count and a summary, with no behavior of their own.
     */
    public String title;
    public int count;
    public String summary;
}

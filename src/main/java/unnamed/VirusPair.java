package unnamed;

// Simple data model.
public final class VirusPair {
    /**
     * Neither field is checked, so both may be null.
     */
    public String key;
    public String value;
}

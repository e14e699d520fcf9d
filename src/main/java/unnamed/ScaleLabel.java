/*
 * Scale label holding an offset, text, weight and byte-size string; minRange and maxRange start at
 * 0.
 */
package unnamed;

public final class ScaleLabel {
    public float minRange;
    public String label;
    public float maxRange;
    public String formattedLabel;
    float offset;
    public float weight;

    public ScaleLabel(float offset, String label, float bytes) {
        this.offset = offset;
        this.label = label;
        this.weight = bytes;
        // The float is truncated to long first, so 1536.9 is formatted as 1536.
        this.formattedLabel = ByteSizeFormatter.formatBytes((long) bytes);
    }
}

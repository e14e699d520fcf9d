/*
 * Immutable value, colour int and label of one slice; no range or null checks are made.
 */
package unnamed;

/**
 * One slice of a pie chart: its value, colour and label.
 */
public final class PieSlice {
    public final float value;
    public final int color;
    public final String label;

    public PieSlice(float value, int color, String label) {
        this.value = value;
        this.color = color;
        this.label = label;
    }
}

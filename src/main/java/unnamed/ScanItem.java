/*
 * One row of the scan checklist: its label, and whether ProgressTracker has marked that check
 * done.
 */
package unnamed;

public final class ScanItem {
    public boolean checked;
    public String label;

    public ScanItem(String label) {
        this.label = label;
    }
}

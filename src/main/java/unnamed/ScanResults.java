package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan result.
 */
public final class ScanResults {

    public List<CleanItem> junkItems = new ArrayList<>();
    public List<CleanItem> cacheItems = new ArrayList<>();
    public List<CleanItem> apkItems = new ArrayList<>();
    public List<CleanItem> residueItems = new ArrayList<>();
    public List<CleanItem> processItems = new ArrayList<>();

    /**
     * Set by ScanModel.release before the lists are nulled, so isEmpty returns before
     * touching a null list.
     */
    boolean cleared;

    /**
     * The five lists are merged into a copy for one pass. When all are empty the result is false.
     */
    public boolean isEmpty() {
        if (cleared) { return false; }
        boolean checked = false;
        List<CleanItem> items = new ArrayList<>();
        items.addAll(junkItems);
        items.addAll(cacheItems);
        items.addAll(apkItems);
        items.addAll(residueItems);
        items.addAll(processItems);
        if (!items.isEmpty()) {
            // true only when no item is selected
            checked = true;
            for (CleanItem item : items) {
                if (item.selected) {
                    checked = false;
                    break;
                }
            }
        }
        return checked;
    }

}

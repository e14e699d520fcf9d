/*
 * Callback pair: onScanItem for each item, then onScanDone, which ScanNotifier reports as the junk
 * category's end.
 */
package unnamed;

public interface ProgressListener extends ScanCallback2 {

    void onScanItem(CleanItem item);

    void onScanDone();
}

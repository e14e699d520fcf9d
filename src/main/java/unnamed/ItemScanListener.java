/*
 * Callback pair: onItemFound for each item, then onScanFinished, which ScanNotifier reports as the
 * cache category's end.
 */
package unnamed;

public interface ItemScanListener extends ScanCallback2 {

    void onItemFound(CleanItem item);

    void onScanFinished();
}

/*
 * Callback pair: onSizeAdded for each item and onReset, which ScanNotifier treats as the residue
 * category's end.
 */
package unnamed;

public interface SizeListener extends ScanCallback2 {

    void onReset();

    void onSizeAdded(CleanItem item);
}

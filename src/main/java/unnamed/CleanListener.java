/*
 * Callback pair: onItemCleaned for each item, then onCleanFinished; ScanNotifier files these items
 * as apk items.
 */
package unnamed;

public interface CleanListener extends ScanCallback2 {

    void onItemCleaned(CleanItem item);

    void onCleanFinished();
}

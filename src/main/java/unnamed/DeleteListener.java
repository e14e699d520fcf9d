/*
 * Callback pair: onItemDeleted for each item, then onDeleteFinished; ScanNotifier files these
 * items as process items.
 */
package unnamed;

public interface DeleteListener extends ScanCallback2 {

    void onItemDeleted(CleanItem item);

    void onDeleteFinished();
}

/*
 * Holds the current scan task. cancel() cancels it if one is set, then nulls the field either way.
 */
package unnamed;

abstract class ScanTaskController implements Cancelable {

    ScanTask3 scanTask;

    @Override
    public final void cancel() {
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        scanTask = null;
    }

    public abstract ScanTask3 createScanTask();

}

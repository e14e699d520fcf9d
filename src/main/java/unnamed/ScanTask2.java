/*
 * Base for scan tasks. setListener must run first, because the bookmark and app tasks return at
 * once when the listener is null.
 */
package unnamed;

public abstract class ScanTask2 extends Task<Void> {
    protected ScanListener3 listener;

    public final void setListener(ScanListener3 listener) {
        this.listener = listener;
    }
}

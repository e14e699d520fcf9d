/*
 * Base for Void scan tasks, holding the ScanCallback2 each one works with.
 */
package unnamed;

public abstract class ScanTask3 extends Task<Void> {

    ScanCallback2 request;

    public ScanTask3(ScanCallback2 request) {
        this.request = request;
    }

}

/*
 * Owns one ScanResults and tears it down in release(). The teardown flags the results as cleared,
 * empties and drops its five lists, and then drops the results object itself.
 */
package unnamed;

import com.soldabex.safe.base.model.Model;

/**
 * Scan module.
 */
public final class ScanModel implements Model {

    public ScanResults results = new ScanResults();

    public void release() {
        if (results != null) {
            results.cleared = true;
            if (results.junkItems != null) {
                results.junkItems.clear();
                results.junkItems = null;
            }
            if (results.cacheItems != null) {
                results.cacheItems.clear();
                results.cacheItems = null;
            }
            if (results.apkItems != null) {
                results.apkItems.clear();
                results.apkItems = null;
            }
            if (results.residueItems != null) {
                results.residueItems.clear();
                results.residueItems = null;
            }
            if (results.processItems != null) {
                results.processItems.clear();
                results.processItems = null;
            }
            // After this line results is null, so a second release does nothing, and any reader of
            // results has to null-check it first.
            results = null;
        }
    }

}

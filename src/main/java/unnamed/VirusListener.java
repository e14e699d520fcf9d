/*
 * Adds the two outcome callbacks to whatever ScanRequest declares.
 */
package unnamed;

/**
 * Result of a single-package scan: the scanned entry (its flag tells the verdict) or the failure.
 */
public interface VirusListener extends ScanRequest {

    void onVirusFound(VirusAppEntity entity);

    void onError(Throwable throwable);
}

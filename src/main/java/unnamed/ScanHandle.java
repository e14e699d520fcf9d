/*
 * One-method interface; each call to scanNext advances the upload by exactly one result.
 */
package unnamed;

/**
 * A running sample upload over a list of scan results: scanNext uploads the next one.
 */
public interface ScanHandle {

    void scanNext();
}

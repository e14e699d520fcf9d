/*
 * Static name for ScanFacade.DEFAULT, cast to ScannerGroup for the scan screen.
 */
package unnamed;

/**
 * The scan facade under the name the scan screen uses.
 */
final class Antivirus {
    static final ScannerGroup INSTANCE = (ScannerGroup) ScanFacade.DEFAULT;

    private Antivirus() {
    }
}

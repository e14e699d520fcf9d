/*
 * Exposes ScanFacade.DEFAULT as a ScannerGroup. The cast runs when the class loads and fails there
 * if the object is not a ScannerGroup.
 */
package unnamed;

/**
 * The scan facade under the name the install monitor and the Qihoo module use.
 */
final class TaskScheduler {
    static final ScannerGroup DEFAULT = (ScannerGroup) ScanFacade.DEFAULT;

    private TaskScheduler() {
    }
}

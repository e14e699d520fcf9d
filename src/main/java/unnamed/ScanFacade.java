/*
 * The scan entry point is one shared ScannerGroup; engines add their TaskFactory to it, and scans
 * are created through it.
 */
package unnamed;

public abstract interface ScanFacade extends TaskFactory
{
    /**
     * Shared instance; AntivirusModule installs its factory here during initialize.
     */
    ScanFacade DEFAULT = new ScannerGroup();

    void setTaskFactory(TaskFactory factory);
}

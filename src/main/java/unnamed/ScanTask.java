package unnamed;

public abstract interface ScanTask extends EngineFactory
{
    /**
     * Shared instance; AntivirusModule installs its factory here during initialize.
     */
    ScanTask DEFAULT = new ScannerGroup();

    void setTaskFactory(EngineFactory factory);
}

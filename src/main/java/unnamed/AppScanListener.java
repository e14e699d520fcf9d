package unnamed;

public interface AppScanListener extends ScanListener3 {
    /**
     * safe is false when any scanned app has flag 1.
     */
    void onAppsChecked(boolean safe);
}

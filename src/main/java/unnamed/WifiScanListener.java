/*
 * Adds the Wi-Fi check's pass or fail result to the common scan callbacks.
 */
package unnamed;

public interface WifiScanListener extends ScanListener3 {
    void onWifiChecked(boolean safe);
}

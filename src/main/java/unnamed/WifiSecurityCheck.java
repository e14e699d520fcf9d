/*
 * Scan task that classifies the security of the connected Wi-Fi network and tells a
 * WifiScanListener whether the network is not open. The connected SSID is matched against the
 * latest scan results, and the first match's capabilities string decides the class. With no
 * listener set, it does nothing and returns null.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.soldabex.safe.common.utils.Network;

import java.util.List;

public final class WifiSecurityCheck extends ScanTask2 {
    @Override
    protected final Void compute() throws Exception {
        // Throws ClassCastException if the task was given a listener that is not a
        // WifiScanListener.
        WifiScanListener listener = ((WifiScanListener) this.listener);
        if (listener != null) {
            Context app = AppHolder.getContext();
            // -1: unknown, 0: open, 1: WEP, 2: PSK, 3: EAP
            int wifiSecurityState = -1;

            // Without a Wi-Fi connection the state stays -1, unknown.
            if (Network.isWifiConnected(app)) {

                WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                // Null when the service is missing or Wi-Fi is off; a null or empty list leaves
                // the state unknown.
                List<ScanResult> scanResultList = manager != null && manager.isWifiEnabled() ? manager.getScanResults() : null;

                if (scanResultList != null && !scanResultList.isEmpty()) {

                    WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                    // Also null when Wi-Fi is off, which again leaves the state unknown.
                    WifiInfo wifiInfo = wifiManager != null && wifiManager.isWifiEnabled() ? wifiManager.getConnectionInfo() : null;

                    if (wifiInfo != null) {

                        String ssid = wifiInfo.getSSID();
                        // getSSID returns the name in double quotes for UTF-8 names, so the first
                        // and last characters are dropped: quoted Home becomes Home. An unquoted
                        // value loses real characters and will likely find no match.
                        ssid = ssid.substring(1, ssid.length() - 1);

                        ScanResult scanResult = null;
                        for (ScanResult result : scanResultList) {
                            // The first scan result with the same name wins, even if several
                            // access points share that SSID.
                            if (result.SSID.equals(ssid)) {
                                scanResult = result;
                                break;
                            }
                        }

                        if (scanResult != null) {

                            // The checks run in order, so WEP outranks PSK and PSK outranks EAP.
                            // Example: "[WPA2-PSK-CCMP][ESS]" contains "psk" and gives 2, while
                            // "[ESS]" matches none and gives 0.
                            String lowerCapabilities = scanResult.capabilities.toLowerCase();
                            if (lowerCapabilities.contains("wep")) {
                                wifiSecurityState = 1;
                            } else if (lowerCapabilities.contains("psk")) {
                                wifiSecurityState = 2;
                            } else if (lowerCapabilities.contains("eap")) {
                                wifiSecurityState = 3;
                            } else {
                                // 无任何加密，是开放的
                                wifiSecurityState = 0;
                            }
                        }
                    }
                }
            }

            // Sent on every run with a listener, whatever the outcome, including when the state is
            // unknown.
            listener.onProgress(10, true);
            // Only 0 counts as open, so an unknown state of -1 is reported as true, the same as an
            // encrypted network.
            listener.onWifiChecked(wifiSecurityState != 0);
            Logger2.debug("NsSafe", "wifi security:" + wifiSecurityState);
        }

        return null;
    }
}

/*
 * On each connectivity-change broadcast, while the app is enabled and the Wi-Fi check setting is
 * on, checks whether the device is on Wi-Fi. It finds the connected network in the scan results by
 * SSID to learn its security type. When that type is 0 and a ping to an outside host succeeds, it
 * posts a notification. A check is skipped if less than 10 seconds have passed since the last one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

// 联网监听
public final class WifiCheckReceiver extends ActionHandler {

	private static final String[] actions = { ConnectivityManager.CONNECTIVITY_ACTION };
	/**
	 * Static, so the 10-second spacing holds across receiver instances.
	 */
	private static long lastCheckTime;

	@Override
	public String[] getActions() {
		return actions;
	}

	@Override
	public void onAction(Context context, Intent intent) {
		if (AppConfig.enabled && intent.getAction().equals(actions[0])) {
			checkWifiAndNotify();
		}
	}

	/** 检查wifi开启 并且 是否可以连网 */
	private synchronized void checkWifiAndNotify() {
		if (TrafficConfig.getInstance().isWifiCheck() && Network.isWifiConnected(AppHolder.getContext())) {
			if (System.currentTimeMillis() - lastCheckTime < 10_000L)
				return;
			// Updated only when a check goes ahead, so a burst of broadcasts gives one check per
			// 10 seconds.
			lastCheckTime = System.currentTimeMillis();
			// Stays -1 when no scan result matches, so no notification is posted.
			int wifiType = -1;
			Context context = AppHolder.getContext();
			WifiInfo currentWifiInfo = Network.getWifiConnectionInfo(context);
			Logger2.debug("TrafficSecure", currentWifiInfo.getSSID() + " " + currentWifiInfo.getBSSID());
			List<ScanResult> list = Network.getWifiScanResults(context);
			if (list != null && list.size() != 0) {
				// getSSID returns the name inside double quotes. Dropping the first and last
				// character lets it match ScanResult.SSID, which has none.
				String localSsid = currentWifiInfo.getSSID().substring(1, currentWifiInfo.getSSID().length() - 1);
				for (ScanResult scanResult : list) {
					Logger2.debug("TrafficSecure", scanResult.SSID);
					if (scanResult.SSID.equals(localSsid)) {
						wifiType = Network.getWifiSecurityType(scanResult);
						break;
					}
				}
			}

			// With &&, the ping runs only for type 0. Exit code 0 means ping got replies.
			if (wifiType == 0 && ShellCommandRunner.run(new String[]{"ping -c 2 m.baidu.com"}, false, true).exitCode == 0) {
				AppHolder.getContext();
				SkinProxy skin = SkinManager.getProxy(AppHolder.getContext());
				NotificationUtils.notify2("traffic_wifi_tag", 334, NotificationUtils.buildNotification(
					skin.getResourceId(SkinProxy.R2.drawable, "common_ic_logo"),
					skin.getString("traffic_wifi_notify_title"),
					skin.getString("traffic_wifi_notify_content"),
					null
				));
			}
		}
	}
}

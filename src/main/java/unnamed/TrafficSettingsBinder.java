/*
 * Static setters that pass the wifi check and month warning switches straight to TrafficConfig,
 * calling getInstance() before each.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class TrafficSettingsBinder implements DataBinder {
    public static void setWifiCheckEnabled(boolean z) {
        TrafficConfig.getInstance();
        TrafficConfig.setWifiCheck(z);
    }

    public static void setMonthWarnEnabled(boolean z) {
        TrafficConfig.getInstance();
        TrafficConfig.setMonthCheck(z);
    }
}

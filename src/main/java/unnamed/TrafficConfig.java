/*
 * Keeps traffic settings in the Preferences file traffic_config behind static accessors. The
 * static prefs is assigned only by the private constructor, so getInstance must have run once
 * before any accessor, which is why callers invoke it first. Defaults: both checks true, threshold
 * 20, package sum 0 and an empty phone number.
 */
package unnamed;

public final class TrafficConfig {
    private TrafficConfig() {
        prefs = new Preferences(AppHolder.getContext(), "traffic_config");
    }

    /**
     * The instance is created lazily on the first call, without locking, and later calls return
     * the same object.
     */
    public static TrafficConfig getInstance() {
        if (instance == null) {
            instance = new TrafficConfig();
        }
        return instance;
    }

    public static void setWifiCheck(boolean enabled) {
        prefs.put("traffic_setting_wifi_check", enabled);
    }

    public static boolean isWifiCheck() {
        return prefs.get("traffic_setting_wifi_check", true);
    }

    public static void setMonthCheck(boolean enabled) {
        prefs.put("traffic_setting_month_check", enabled);
    }

    public static boolean isMonthCheck() {
        return prefs.get("traffic_setting_month_check", true);
    }

    public static void setMonthThreshold(int threshold) {
        prefs.put("traffic_setting_month_threshold", threshold);
    }

    public static int getMonthThreshold() {
        return prefs.get("traffic_setting_month_threshold", 20);
    }

    public static void setMonthAlertTime(long time) {
        prefs.put("traffic_month_alert_time", time);
    }

    public static void setPackageSum(long sum) {
        prefs.put("traffic_package_sum", sum);
    }

    public static long getPackageSum() {
        return prefs.get("traffic_package_sum", 0L);
    }

    public static void setPhoneNumber(String phoneNumber) {
        prefs.put("traffic_phone_number", phoneNumber);
    }

    public static String getPhoneNumber() {
        return prefs.get("traffic_phone_number", "");
    }

    private static TrafficConfig instance;

    public static Preferences prefs;
}

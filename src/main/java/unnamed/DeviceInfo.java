/*
 * Static queries for device identity, SIM and carrier state, network addresses and screen size,
 * each read at call time with no stored state. getImsi, getImei, getPhoneNumber and isSimReady
 * catch any Exception and fall back to an empty string or false, while getCarrierCode and
 * getCarrierName do not catch. getCarrierName takes its context from AppHolder and reuses
 * isSimReady. isValidPhoneNumber puts a length check before PhoneNumbers.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class DeviceInfo {
    private final static String TAG = DeviceInfo.class.getSimpleName();

    /*
    * 获取IMSI
     */
    public static String getImsi(Context context) {
        try {
            // A missing service, a null ID and a thrown exception all end in the same empty
            // string, so callers cannot tell them apart.
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            // getSubscriberId throws SecurityException without the phone-state permission; the
            // catch turns that into the empty-string result.
            String simOperator = telephonyManager.getSubscriberId();
            if (simOperator != null) {
                return simOperator;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
     * 获取IMEI
     */
    public static String getImei(Context context) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            String imei = telephonyManager.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
     * 获取本机电话号码
     */

    public static String getPhoneNumber(Context context) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            String number = telephonyManager.getLine1Number();
            if (number != null) {
                return number;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isValidPhoneNumber(final String number) {
        // Null, empty or any length but 11 is rejected before PhoneNumbers is asked; e.g. a
        // 12-digit string returns false without that call.
        if (TextUtils.isEmpty(number) || number.length() != 11) {
            return false;
        }
        return PhoneNumbers.isValidNumber(number);
    }

    /**
     * 判断是否插有sim卡
     */
    public static boolean isSimReady(Context context) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return false;
            }
            // Every state except absent counts as ready, including unknown or locked states.
            return telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * 获取MAC地址
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = null;
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Null when the Wi-Fi service or its connection info is unavailable.
            macAddress = wifiInfo != null ? wifiInfo.getMacAddress() : null;
        }
        return macAddress;
    }

    /*
     * 根据IMSI获取运营商代码
     */
    public static String getCarrierCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();
        if (imsi == null) {
            return null;
        }
        // Matches on the subscriber ID's prefix: three prefixes map to CMCC, one each to CUCC and
        // CTCC, and anything else to OTHER; a null ID returns null.
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            return "CMCC";
        } else if (imsi.startsWith("46001")) {
            return "CUCC";
        } else if (imsi.startsWith("46003")) {
            return "CTCC";
        }
        return "OTHER";
    }

    /*
     * 手机系统版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /*
     * 获取运营商
     */
    public static String getCarrierName() {
        TelephonyManager telephonyManager = (TelephonyManager) AppHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (isSimReady(AppHolder.getContext()) == true) {
            // Unlike getCarrierCode, this compares the whole network operator string for exact
            // equality rather than a subscriber ID prefix.
            String operator = telephonyManager.getNetworkOperator();
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                return "中国移动";
            } else if (operator.equals("46001")) {
                return "中国联通";
            } else if (operator.equals("46003")) {
                return "中国电信";
            } else {
                if (operator.equals("")) {
                    return "中国联通";
                } else {
                    return "中国联通";
                }
            }
        } else {
            return "中国联通";
        }
    }

    /*
     * 本地IPv4地址 有线或无线
     */
    public static String getLocalIpv4() {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // Every interface is walked and each IPv4 address on eth0 or wlan0 overwrites the
            // last, so the result is the final one in enumeration order. The result is null if
            // none is found or listing fails.
            for (NetworkInterface networkInterface : Collections.list(en)) {
                if (networkInterface.getDisplayName().equals("eth0")) {
                    for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                        if (inetAddress instanceof Inet4Address) {
                            ipaddress = inetAddress.getHostAddress();
                        }
                    }
                } else if (networkInterface.getDisplayName().equals("wlan0")) {
                    for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                        if (inetAddress instanceof Inet4Address) {
                            ipaddress = inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ipaddress;
    }

    /*
     * 本地IP地址
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();
            while (nilist.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nilist.nextElement();
                Enumeration<InetAddress> ialist = ni.getInetAddresses();
                while (ialist.hasMoreElements()) {
                    InetAddress address = (InetAddress) ialist.nextElement();
                    // The first non-loopback address of any family is returned, so an IPv6 address
                    // comes back if it is enumerated first.
                    if (!address.isLoopbackAddress()) {
                        String ip = address.getHostAddress().toString();
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            Logger2.error("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /*
     * 屏幕高度（dp）相对640的比例
     */
    public static float getScreenHeightRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // densityDpi over the 160 baseline gives pixels per dp; e.g. 480 dpi and 1920 pixels tall
        // give density 3, 640 dp, and a ratio of 1.0.
        float density = (float) (dm.densityDpi / (double) DisplayMetrics.DENSITY_DEFAULT);
        float hRatio = (float) (dm.heightPixels / density / 640.0);
        return hRatio;
    }
}

/*
 * Answers questions about the device's network state through the system ConnectivityManager and
 * WifiManager services. Every query looks the service up again from the given Context, so the
 * methods keep no state and can be called in any order. The connection checks read only the single
 * active network. isNetworkAvailable instead scans all networks and, for mobile, also asks the
 * hidden mobile-data switch.
 */
package com.soldabex.safe.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.List;

public class Network {

    private static final String logTag = Network.class.getSimpleName();

    private static ConnectivityManager getConnectivityManager(Context context){
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means no connection, so this returns false rather than failing.
        return (info != null && info.isConnected());
    }

    /**
     * 获取网络类型
     */
    public static NetType getNetworkType(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Null means no active network and is reported as None; any type other than mobile and
        // Wi-Fi maps to Other.
        if(info != null) {
            switch (info.getType()){
                case ConnectivityManager.TYPE_MOBILE:
                    return NetType.Mobile;
                case ConnectivityManager.TYPE_WIFI:
                    return NetType.Wifi;
                default:
                    return NetType.Other;
            }
        }else{
            return NetType.None;
        }
    }

    /**
     * 判断Wifi是否已连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return ((info != null) && info.getType() == ConnectivityManager.TYPE_WIFI
                && info.isConnected());
    }

    /**
     * 判断移动网络是否已连接
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return ((info != null) && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.isConnected());
    }

    /**
     * is network usable.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Wi-Fi is checked first and wins when it is available. Mobile is checked only when Wi-Fi
        // is missing or unavailable, and then mobile data must also be switched on. Only the first
        // network of each type is looked at, and available means usable, not connected.
        boolean available = false;
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if(networkInfos != null) {
            for(NetworkInfo networkInfo : networkInfos) {
                if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    available = networkInfo.isAvailable();
                    break;
                }
            }
        }
        if(!available) {
            networkInfos = connectivityManager.getAllNetworkInfo();
            if(networkInfos != null) {
                for(NetworkInfo networkInfo : networkInfos) {
                    if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        available = networkInfo.isAvailable();
                        break;
                    }
                }
            }
            if(available) {
                // A mobile radio that is available but has data switched off counts as
                // unavailable.
                available = isMobileDataEnabled(context);
            }
        }
        return available;
    }

    /**
     * Calls ConnectivityManager's non-public getMobileDataEnabled by reflection. If the method is
     * missing or the call fails, the error is printed and true is returned, so availability then
     * rests on the radio alone.
     */
    private static boolean isMobileDataEnabled(Context context) {
        boolean enabled = true;
        try {
            Method m = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true);
            enabled = (Boolean) m.invoke(getConnectivityManager(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    // wep/psk/eap
    public static int getWifiSecurityType(ScanResult result){
        // Returns -1 for no result, 0 for open, 1 for WEP, 2 for PSK and 3 for EAP. The first
        // match in that order wins, so capabilities containing both psk and eap give 2.
        if(result == null)
            return -1;
        int type = 0; // open
        String capabilities = result.capabilities.toLowerCase();
        if(capabilities.contains("wep")){
            type = 1;
        }else if(capabilities.contains("psk")){
            type = 2;
        }else if(capabilities.contains("eap")){
            type = 3;
        }
        return type;
    }

    /**
     * get current access points
     */
    public static List<ScanResult> getWifiScanResults(Context context){
        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // The scan runs asynchronously, so the returned list holds the latest results the system
        // has, which may come from an earlier scan.
        wm.startScan();
        return wm.getScanResults();
    }

    /**
     * get current connection info
     */
    public static WifiInfo getWifiConnectionInfo(Context context){
        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo();
    }
}

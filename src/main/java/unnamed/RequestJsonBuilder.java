/*
 * Wraps a MessageRequest in the common request envelope: device identifiers, build details, client
 * info from ProviderRegistry, the request's id under uuid and its body under MessageBody. Device
 * fields are read once in a static initializer, and only the IMSI is re-read on demand while it is
 * still missing. The two build methods fill the same fields and differ only in which key field
 * they send and in insertion order.
 */
package unnamed;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestJsonBuilder {

    private static String imsi;
    private static String imei;
    private static String key;
    private static String keyBackup;

    static {
        // Runs once at class load. If a lookup throws, the fields not yet assigned stay null and
        // the failure is only printed.
        try {
            imsi = DeviceInfo.getImsi(AppHolder.getContext());
            imei = DeviceInfo.getImei(AppHolder.getContext());
            // The key is derived from the IMEI joined with the Wi-Fi MAC address through
            // DigestUtil, and keyBackup starts out with the same value.
            key = DigestUtil.digestToHex((imei + DeviceInfo.getWifiMacAddress(AppHolder.getContext())).getBytes(), "");
            keyBackup = key;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the lookup on each call while the cached IMSI is null or empty, so a value that
     * becomes available later is picked up.
     */
    private static String getImsi() {
        if (imsi == null || imsi.length() == 0) {
            imsi = DeviceInfo.getImsi(AppHolder.getContext());
        }
        return imsi;
    }

    /**
     * A JSONException is printed and the partly filled object is still serialized, so the caller
     * gets a JSON string rather than an exception for that case.
     */
    public static String buildRequestJson(MessageRequest request) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("key", key);
            mainObject.put("imei", imei);
            mainObject.put("imsi", getImsi());
            mainObject.put("platform", "android");
            mainObject.put("model", Build.MODEL);
            mainObject.put("manufacturer", Build.MANUFACTURER);
            mainObject.put("appId", ProviderRegistry.getClientInfo().getAppId());
            mainObject.put("versionOS", Build.VERSION.RELEASE);
            mainObject.put("brand", ProviderRegistry.getClientInfo().getBrand());
            mainObject.put("channel", ProviderRegistry.getClientInfo().getChannel());
            mainObject.put("product", ProviderRegistry.getClientInfo().getProduct());
            mainObject.put("versionName", ProviderRegistry.getClientInfo().getVersionName());
            mainObject.put("versionCode", ProviderRegistry.getClientInfo().getVersionCode());
            // uuid
            mainObject.put("uuid", request.getMessageId());

            // message list
            JSONArray bodyArray = new JSONArray();
            request.writeBody(bodyArray);
            mainObject.put("MessageBody", bodyArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObject.toString();
    }

    /**
     * Same envelope as buildRequestJson, but keyBackup is sent as key.
     */
    public static String buildRequestJsonV2(MessageRequest request) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("key", keyBackup);
            mainObject.put("imei", imei);
            mainObject.put("imsi", getImsi());
            mainObject.put("platform", "android");
            mainObject.put("model", Build.MODEL);
            mainObject.put("manufacturer", Build.MANUFACTURER);
            mainObject.put("versionOS", Build.VERSION.RELEASE);
            mainObject.put("appId", ProviderRegistry.getClientInfo().getAppId());
            mainObject.put("brand", ProviderRegistry.getClientInfo().getBrand());
            mainObject.put("channel", ProviderRegistry.getClientInfo().getChannel());
            mainObject.put("product", ProviderRegistry.getClientInfo().getProduct());
            mainObject.put("versionName", ProviderRegistry.getClientInfo().getVersionName());
            mainObject.put("versionCode", ProviderRegistry.getClientInfo().getVersionCode());
            // uuid
            mainObject.put("uuid", request.getMessageId());

            // message list
            JSONArray bodyArray = new JSONArray();
            request.writeBody(bodyArray);
            mainObject.put("MessageBody", bodyArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObject.toString();
    }
}

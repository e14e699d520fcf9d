/*
 * Binds traffic data for a view. syncTraffic starts a carrier traffic query, and the static
 * helpers read the package rest info and the monthly limit through TrafficConfig.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import org.json.JSONObject;

public final class TrafficBinder implements DataBinder {
    /**
     * Written by TrafficQueryCallback.onError with the failure's message.
     */
    public String errorMessage;
    public TrafficResultCallback callback;

    public final void syncTraffic(final String imsi, final String fallbackTip) {
        // Does nothing until callback is set, because the SMS query is handed that callback.
        if (this.callback != null) {
            // Without a stored query number or code, the phone request runs first. On a successful
            // parse, syncTraffic is called again with the same arguments; otherwise the fallback
            // tip is shown.
            if (TextUtils.isEmpty(AppSettings.getTrafficQueryNumber()) || TextUtils.isEmpty(AppSettings.getTrafficQueryCode())) {
                HttpHelper.requestJson(SmsTrafficHelper.buildPhoneRequest(imsi), new Callback() {
                    @Override
                    public final void onSuccess2(Object obj) {
                        JSONObject jSONObject = (JSONObject) obj;
                        Logger2.debug("Main3Binder", jSONObject.toString());
                        if (CellularResponseParser.parseScanResult(jSONObject)) {
                            TrafficBinder.this.syncTraffic(imsi, fallbackTip);
                        } else {
                            showFallback();
                        }
                    }

                    @Override
                    public final void onError(Throwable th) {
                        showFallback();
                    }

                    private void showFallback() {
                        // A null or empty tip shows no toast.
                        if (!TextUtils.isEmpty(fallbackTip)) {
                            ToastManager.getInstance().showMessage(fallbackTip);
                        }
                    }
                });
            } else {
                SmsTrafficHelper.querySmsTraffic(AppHolder.getContext(), imsi, this.callback, -1);
            }
        }
    }

    public static CellularPackageRestInfoEntity getPackageRestInfo(boolean z) {
        TrafficConfig.getInstance();
        return PackageRestCache.queryPackage(TrafficConfig.getPhoneNumber(), z);
    }

    public static void setMonthlyLimitMb(String str) {
        TrafficConfig.getInstance();
        // The string is parsed as a float and scaled by 1024 * 1024, so "1.5" gives 1572864. A
        // non-numeric string throws NumberFormatException.
        TrafficConfig.setPackageSum((long) (Float.valueOf(str).floatValue() * 1024.0f * 1024.0f));
    }

    public static long getMonthlyLimit() {
        TrafficConfig.getInstance();
        return TrafficConfig.getPackageSum();
    }
}

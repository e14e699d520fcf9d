/*
 * Handles the server's parse of a reply SMS for SmsReceiverEvent and reports through its
 * TrafficResultCallback. A usable 200 reply becomes a usage entity passed to onSuccess and then
 * onUsage. Any other reply becomes an error carrying the cl_sms_parse_error text. Network errors
 * are passed on unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

final class SmsParseCallback implements Callback {

    final SmsReceiverEvent event;

    SmsParseCallback(SmsReceiverEvent event) {
        this.event = event;
    }

    @Override
    public final void onSuccess2(Object response) {
        Response result = ResponseParser.parseSingle((JSONObject) response);
        CellularPackageRestInfoEntity restInfo = null;
        if (result.code == 200) {
            JSONArray body = result.messageBody;
            if (body != null) {
                JSONObject result2 = body.optJSONObject(0);
                if (result2 != null) {
                    restInfo = new CellularPackageRestInfoEntity();
                    restInfo.phone = result2.optString("phone");

                    // The query time is the moment the reply is handled, not a value from the
                    // server.
                    restInfo.queryDate = System.currentTimeMillis();
                    // Amounts are multiplied by 1024 twice: totalFlow 2 and unUseFlow 0.5 give
                    // total 2097152, rest 524288 and used 1572864. Used is clamped to 0 when the
                    // reply says more is left than the total.
                    restInfo.total = (long) (result2.optDouble("totalFlow", 0) * 1024 * 1024);
                    long rest = restInfo.rest = (long) (result2.optDouble("unUseFlow", 0) * 1024 * 1024);
                    restInfo.used = restInfo.total - restInfo.rest;
                    if (restInfo.used < 0) {
                        restInfo.used = 0;
                    }
                    restInfo.calcRest();
                    // 恢复短信解析得到的剩余流量
                    restInfo.rest = rest;
                    // restDaysThisMonth is read after calcRest. With 12 days, the example above
                    // gives 131072 per day, and 0 days gives 0 instead of dividing by zero.
                    restInfo.usedDailyHistory = (restInfo.restDaysThisMonth != 0) ?
                            (restInfo.used / restInfo.restDaysThisMonth) : 0;
                }
            }
        }


        if (restInfo != null) {
            // An empty phone falls back to the number being queried.
            if (TextUtils.isEmpty(restInfo.phone)) {
                restInfo.phone = this.event.queryNumber;
            }
            this.event.callback.onSuccess(restInfo);
            this.event.callback.onUsage(restInfo.total, restInfo.rest);
        } else {
            this.event.callback.onError(new Throwable(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("cl_sms_parse_error")));
        }
    }

    @Override
    public final void onError(Throwable error) {
        this.event.callback.onError(error);
    }
}

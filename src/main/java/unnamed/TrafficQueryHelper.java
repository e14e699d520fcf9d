/*
 * Chooses how to query mobile traffic. With both a query number and a query code stored, it
 * queries by SMS, passing -1 as the last argument. Otherwise it sends the saved own phone number
 * to the server and lets TrafficQueryFallbackCallback decide the next step.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class TrafficQueryHelper {

    protected final void queryTraffic(Context context, String cardSlot, final TrafficQueryListener listener) {
        // A null listener skips the query entirely, since the results would have nowhere to go.
        if (listener == null) {
            return;
        }
        if (!TextUtils.isEmpty(AppSettings.getTrafficQueryNumber())
                && !TextUtils.isEmpty(AppSettings.getTrafficQueryCode())) {
            SmsTrafficHelper.querySmsTraffic(context, cardSlot, new TrafficProgressCallback(this, listener), -1);
        } else {
            String phone = HeartPreferences.getInstance().getSelfPhone();
            HttpHelper.requestJson(
                    SmsTrafficHelper.buildPhoneRequest(phone),
                    new TrafficQueryFallbackCallback(this, context, cardSlot, listener)
            );
        }
    }
}

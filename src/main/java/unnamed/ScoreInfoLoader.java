/*
 * Requests sign-in detail data for the device's own phone number and passes the reply to a
 * SignDetailCallback that holds this loader and the caller's handler.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;

public final class ScoreInfoLoader implements DataBinder {
    public final void loadInfo(final WeakHandler handler) {
        String phoneNumber = HeartPreferences.getInstance().getSelfPhone();
        // Without a network connection no request is sent, so this call gives the handler nothing.
        if (Network.isNetworkAvailable(AppHolder.getContext())) {
            HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new StrategyMessageRequest(phoneNumber, "1477036472696")), new SignDetailCallback(this, handler));
        }
    }
}

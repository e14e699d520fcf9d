// Stand-in for the WeChat pay SDK's API object on the receiving side (wrapped under the app's own
// name). There is no WeChat here, so every delivered intent is answered as an unpaid payment.
package unnamed;

import android.content.Intent;

public class PayApi {
    /** Error code reported for every payment: not paid. */
    public static final int ERR_UNPAID = -1;

    private final String appId;

    PayApi(String appId) {
        this.appId = appId;
    }

    /**
     * Reports the payment carried by the intent to the handler: always unpaid. Returns false for
     * a null intent or handler.
     */
    public boolean handleIntent(Intent intent, PayRespHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        // The intent's contents are ignored here, while the SDK reads the response from its
        // extras.
        handler.onPayFinish(new PayResp(ERR_UNPAID, PayResp.TYPE_PAY));
        return true;
    }
}

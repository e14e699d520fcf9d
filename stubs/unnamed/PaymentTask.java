// Stand-in for the Alipay SDK's payment call (wrapped under the app's own name); no Alipay SDK is
// served by a Maven registry. It never pays: the result map always reports an unpaid order.
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PaymentTask {
    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the keys resultStatus, result and memo. resultStatus is "unpaid", never the success
     * status the callers check for.
     */
    public Map<String, String> pay(String orderInfo, boolean showLoading) {
        // Both arguments are ignored and no payment page opens, unlike Alipay's own pay call.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "unpaid");
        result.put("result", "");
        result.put("memo", "unpaid");
        return result;
    }
}

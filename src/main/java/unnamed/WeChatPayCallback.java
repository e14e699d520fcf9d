/*
 * One-shot event-bus listener for the payment result event named pay_by_we_chat. On the first
 * event it unregisters itself and shows a toast for the result code: 0 is success, -1 is failure,
 * -2 is cancelled, and any other code gives an empty message. It then opens a page activity at
 * returnUrl with the trade number added as a query parameter. If no PayCallback was set, it only
 * unregisters.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

final class WeChatPayCallback extends EventListener {

    PayCallback callback;
    String outTradeNo;
    String returnUrl;

    @Override
    public String getName() {
        return "pay_by_we_chat";
    }

    @Override
    public void onEvent(Event event) {
        // Unregistering first means the listener reacts to only one event, even if opening the
        // page fails.
        EventBusHolder.getInstance().unregister(this);
        if (callback != null) {
            // The first event argument must be an Integer; this cast unboxes it.
            int resp = (int) event.getArgs()[0];
            Log.d("WXEventHandler", "handleEvent() called with: event = [" + resp + "]");
            String result = "";
            switch (resp) {
                case 0:
                    result = "支付成功！";
                    break;
                case -1:
                    result = "支付失败！";
                    break;
                case -2:
                    result = "支付已取消！";
                    break;
            }
            try {
                Toast.makeText(AppHolder.getContext(), result, Toast.LENGTH_LONG).show();
                // The target activity is looked up by name at run time; if that class is absent,
                // the error is only logged and no page opens.
                Intent intent = new Intent(AppHolder.getContext(), Class.forName("com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity"));
                intent.putExtra("system_url", returnUrl + "?out_trade_no=" + outTradeNo);
                intent.putExtra("title", "充值");
                Log.e("WXEventHandler", "url: " + (returnUrl + "?out_trade_no=" + outTradeNo));
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
            } catch (ClassNotFoundException classNotFoundException) {
                classNotFoundException.printStackTrace();
            }
        }
    }
}

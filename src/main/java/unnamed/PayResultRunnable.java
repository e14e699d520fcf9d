/*
 * Runs the payment through PaymentTask, wraps the returned map in PayResult, and shows a toast. It
 * calls the listener's onSuccess only when resultStatus equals 9000, and onFailure otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;

/**
 * 发起支付并处理支付结果
 */
final class PayResultRunnable implements Runnable {

    final PayRequestCallback parent;

    PayResultRunnable(PayRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        PaymentTask paymentTask = new PaymentTask(parent.outer.activity);
        Map<String, String> map = paymentTask.pay("", true);
        PayResult payResult = new PayResult(map);
        // TextUtils.equals accepts a null status, which counts as failure.
        if (TextUtils.equals(payResult.resultStatus, "9000")) {
            Toast.makeText(parent.outer.activity, "支付成功", Toast.LENGTH_SHORT).show();
            this.parent.listener.onSuccess();
        } else {
            Toast.makeText(parent.outer.activity, "支付失败", Toast.LENGTH_SHORT).show();
            this.parent.listener.onFailure("支付失败");
        }
    }

}

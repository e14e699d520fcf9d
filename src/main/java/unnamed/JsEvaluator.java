/*
 * Runs a JavaScript snippet by loading a "javascript:" URL into the view returned by
 * AuthActivity.h. Any exception is swallowed, so a failure leaves no trace.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class JsEvaluator implements Runnable {
    final AuthActivity activity;
    final String javascript;

    public JsEvaluator(AuthActivity activity, String s) {
        this.activity = activity;
        this.javascript = s;
    }

    @Override public final void run() {
        try {
            AuthActivity.h(this.activity).loadUrl("javascript:" + this.javascript);
        } catch (Exception localException) {
            // 执行脚本失败时忽略
        }
    }
}

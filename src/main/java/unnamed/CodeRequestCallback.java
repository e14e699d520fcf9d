/*
 * Handles the server reply to a verification code request. A parsed code of 200 shows a success
 * toast and any other code a failure toast. A transport error also tears down the countdown so the
 * user can ask for a new code.
 */
package unnamed;

import android.widget.Toast;

import org.json.JSONObject;

public final class CodeRequestCallback implements Callback {
    final SmsCodeController2 controller;
    final RegisterViewDelegate viewHolder;

    public CodeRequestCallback(SmsCodeController2 controller, RegisterViewDelegate viewHolder) {
        this.controller = controller;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onSuccess2(Object response) {
        if (200 == ResponseParser.parse((JSONObject) response).code) {
            Toast.makeText(AppHolder.getContext(), "验证码获取成功！", 1).show();
        } else {
            Toast.makeText(AppHolder.getContext(), "验证码获取失败！", 1).show();
        }
    }

    @Override
    public final void onError(Throwable error) {
        Toast.makeText(AppHolder.getContext(), "验证码获取失败！", 1).show();
        // Cancels the shared static timer and clears the stored code time and phone. It then
        // re-enables the code button and restores its label, but only when a view is attached.
        SmsCodeController2.countDownTimer.cancel();
        this.controller.account.setCodeTime(0);
        this.controller.account.setCodePhone("");
        if (viewHolder != null) {
            viewHolder.codeButton.setClickable(true);
            viewHolder.codeButton.setText("获取验证码");
        }
        error.printStackTrace();
    }
}

/*
 * Handles the reply to a login request. On any reply it first restores the buttons when a view is
 * attached, stops the shared countdown, and clears the stored code time and phone. A parsed code
 * of 200 then saves the phone, register flag and registration time. It also posts a login-state
 * event, starts a score query and closes the activity. Any other code only shows the skin's
 * failure message. A transport error logs and clears the register flag.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

public final class RegisterResultCallback implements Callback {
    final SmsCodeController2 controller;
    final RegisterViewDelegate viewHolder;
    final String phone;
    final WeakHandler handler;
    final Activity activity;

    public RegisterResultCallback(SmsCodeController2 controller, RegisterViewDelegate viewHolder, String phone, WeakHandler handler, Activity activity) {
        this.controller = controller;
        this.viewHolder = viewHolder;
        this.phone = phone;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void onSuccess2(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Response resultResponse = ResponseParser.parse(jsonObject);
        if (viewHolder != null) {
            viewHolder.nextButton.setClickable(true);
            viewHolder.codeButton.setText("获取验证码");
            viewHolder.nextButton.setText("登录");
            viewHolder.codeButton.setClickable(true);
            // The static timer is set to null after cancelling, so later checks of the field see
            // no running countdown.
            if (SmsCodeController2.countDownTimer != null) {
                SmsCodeController2.countDownTimer.cancel();
                SmsCodeController2.countDownTimer = null;
            }
        }
        this.controller.account.setCodeTime(0);
        this.controller.account.setCodePhone("");
        if (resultResponse.code == 200) {
            HomeConfigStore.getInstance().setRealTimeGuardEnabled(true);
            HeartPreferences.getInstance().setSelfPhone(this.phone);
            HeartPreferences.getInstance().setFirstRegister(true);
            long timeCreated = HeartResponseParser.getCreateTime(jsonObject);
            // A creation time of 0 in the response is replaced by the current time before it is
            // stored.
            if (timeCreated == 0L) {
                timeCreated = System.currentTimeMillis();
            }
            HeartPreferences.getInstance().setRegisterTime(timeCreated);
            AppHolder appHolder = AppHolder.instance;
            String loginSuccess = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("login_success");
            ToastManager.getInstance().showMessage(loginSuccess);
            EventBusHolder.getInstance().post(new Event("login_state_change", Boolean.valueOf(true)));
            // The first-login flag is cleared only outside debug mode; in debug mode it stays set.
            if (HeartPreferences.getInstance().isFirstLogin() && !AppConfig.debugMode) {
                HeartPreferences.getInstance().setFirstLogin(false);
            }

            SignScoreManager.getInstance().queryScore(this.handler, "1479451830226");
            // The activity closes only on success, so a failed login leaves the user on the form.
            this.activity.finish();
        } else {
            AppHolder appHolder2 = AppHolder.instance;
            String loginWrong = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("login_wrong");
            ToastManager.getInstance().showMessage(loginWrong);
        }
    }

    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();
        // A failed request leaves the buttons and timer as they were and only clears the register
        // flag.
        HeartPreferences.getInstance().setFirstRegister(false);
    }
}

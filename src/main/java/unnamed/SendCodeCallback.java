/*
 * Handles the server reply to the login request sent by SmsCodeController.sendCode. For every
 * reply it first resets the view's buttons, stops the shared countdown timer and clears the
 * activity's loginCache. Code 400 shows a wrong-code or wrong-login toast, and any code other than
 * 200 shows a generic failure toast. Code 200 stores the login in preferences, posts
 * "login_state_change", may request recommendations once, optionally opens targetActivity and
 * finishes the screen.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;

import org.json.JSONObject;

final class SendCodeCallback implements Callback {

    final SmsCodeController controller;

    final String phone;

    /**
     * Screen to open after a successful login; when null the activity just finishes.
     */
    final Class targetActivity;

    SendCodeCallback(SmsCodeController controller, String phone, Class targetActivity) {
        this.controller = controller;
        this.phone = phone;
        this.targetActivity = targetActivity;
    }

    @Override
    public final void onSuccess2(Object o) {
        JSONObject object = (JSONObject) o;
        Response response = ResponseParser.parse(object);
        // A null view skips only the button reset; controller.activity is used below without a
        // check and must be set.
        if (controller.view != null) {
            controller.view.loginButton.setClickable(true);
            controller.view.sendCodeButton.setText("获取验证码");
            controller.view.loginButton.setText("登录");
            controller.view.sendCodeButton.setClickable(true);
            // The timer is static on the activity, so it is cancelled and cleared for every login
            // reply.
            if (HeartUserRegisterActivity.countDownTimer != null) {
                HeartUserRegisterActivity.countDownTimer.cancel();
                HeartUserRegisterActivity.countDownTimer = null;
            }
        }
        controller.activity.loginCache.setCount(0);
        controller.activity.loginCache.setText("");
        if (response.code == 400) { // 验证码错误
            // One-tap mode gets the "sms_login_wrong" text, manual entry gets "sms_code_wrong".
            if (controller.view != null && controller.view.isAutoLogin) {
                String tips = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("sms_login_wrong");
                ToastManager.getInstance().showMessage(tips);
            } else {
                String tips = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("sms_code_wrong");
                ToastManager.getInstance().showMessage(tips);
            }
        } else if (response.code == 200) {
            HomeConfigStore.getInstance().setRealTimeGuardEnabled(true);
            HeartPreferences.getInstance().setSelfPhone(phone);
            HeartPreferences.getInstance().setFirstRegister(true);
            long registerTime = HeartResponseParser.getCreateTime(object);
            // A create time of 0 counts as missing and is replaced by the current time.
            if (registerTime == 0L) {
                registerTime = System.currentTimeMillis();
            }
            HeartPreferences.getInstance().setRegisterTime(registerTime);
            String tips = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("login_success");
            ToastManager.getInstance().showMessage(tips);
            EventBusHolder.getInstance().post(new Event("login_state_change", true));

            // The first-login flag is cleared as soon as the request is sent, so a failed
            // recommendation request is not repeated on a later login.
            if (HeartPreferences.getInstance().isFirstLogin() && !AppConfig.recommendDisabled) {
                // 第一次登录依据手机号获取推荐服务
                HttpClientHelper.postJson(PhoneServiceClient.queryPhone(phone), new LoginRecommendCallback(controller), null);
                HeartPreferences.getInstance().setFirstLogin(false);
            }

            TpHolder.getTpInstance().update();
            if (targetActivity != null) {
                Intent intent = new Intent(controller.activity, targetActivity);
                // Passes on the incoming "target_data" bundle, which may be null.
                intent.putExtra("target_data", controller.activity.getIntent()
                        .getBundleExtra("target_data"));
                controller.activity.startActivity(intent);
            }
            controller.activity.finish();
        } else {
            String tips = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("login_wrong");
            ToastManager.getInstance().showMessage(tips);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Unlike onSuccess2, this leaves the buttons, timer and loginCache as they were.
        e.printStackTrace();
        HeartPreferences.getInstance().setFirstRegister(false);
    }
}

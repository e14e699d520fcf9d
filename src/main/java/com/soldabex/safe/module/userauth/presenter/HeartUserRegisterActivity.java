/*
 * Drives a two-step SMS login on the LoginView delegate. onCreate binds the view fields, sets the
 * two button listeners, then resumes any countdown left in HeartPreferences. Sending a code
 * validates the phone only, starts the countdown before the request goes out, and shows a toast
 * depending on the reply code. Logging in validates phone and code, locks the button and hands off
 * to SmsCodeController.sendCode with the target page and LoginView's static credentials. The timer
 * is static and the seconds left are stored in preferences, so a later instance can stop or resume
 * the countdown.
 */
package com.soldabex.safe.module.userauth.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.Callback;
import unnamed.ResponseParser;
import unnamed.ToastManager;
import unnamed.HeartPreferences;
import unnamed.HttpClientHelper;
import unnamed.LoginView;
import unnamed.RequestJsonBuilder;
import unnamed.SendCodeRequest;
import unnamed.SkinManager;
import unnamed.SmsCodeController;
import unnamed.ToolBarLeftListener;

/**
 * SMS-code login of the heart-connect account: the phone gets a code (message 14, with a 60 s
 * resend countdown that survives leaving the screen), then phone and code sign in (message 15)
 * through SmsCodeController. An optional "extra_key_target_page" extra (an activity class) is
 * opened after a successful login, with the "target_data" bundle passed on.
 */
public class HeartUserRegisterActivity extends BaseActivity<LoginView, SmsCodeController> {
    /** The running resend countdown, shared so a new screen or the login reply can stop it. */
    public static CountDownTimer countDownTimer;

    /** Keeps the countdown (seconds left) and the phone it was started for across screens. */
    public final LoginCache loginCache = new LoginCache();

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-activity contexts, because Android refuses to start
     * an activity from them without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HeartUserRegisterActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Class<LoginView> getViewDelegateClass() {
        return LoginView.class;
    }

    @Override
    public SmsCodeController getDataBinder() {
        // A new controller is built on each call, holding this screen's view delegate and the
        // activity.
        return new SmsCodeController(mViewDelegate, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LoginView view = mViewDelegate;
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        view.toolbar = (ToolBar) view.get(proxy.getId("toolbar"));
        view.phoneInput = (EditText) view.get(proxy.getId("et_login_phone"));
        view.codeInput = (EditText) view.get(proxy.getId("et_login_code"));
        view.sendCodeButton = (Button) view.get(proxy.getId("btn_send_code"));
        view.loginButton = (Button) view.get(proxy.getId("btn_login"));
        view.sendCodeLayout = (LinearLayout) view.get(proxy.getId("ll_send_code"));
        view.loginLayout = (LinearLayout) view.get(proxy.getId("ll_login"));
        view.toolbar.setTitle(proxy.getString("hc_login_title"));
        view.toolbar.setOnToolbarClickListener(new ToolBarLeftListener(view));

        view.sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.validateInput(false)) {
                    // The countdown starts before the request is sent, so the button is locked at
                    // once. It stays locked for the full 60 s even if the request fails.
                    startCountDown(60, view.phone);
                    HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new SendCodeRequest(view.phone)),
                            new Callback() {
                                @Override
                                public void onSuccess2(Object response) {
                                    // Only reply code 200 counts as sent. Any other code, like a
                                    // transport error, shows the failure toast.
                                    boolean sent = ResponseParser.parse((org.json.JSONObject) response).code == 200;
                                    ToastManager.getInstance().showMessage(sent ? "验证码获取成功！" : "验证码获取失败！");
                                }

                                @Override
                                public void onError(Throwable error) {
                                    ToastManager.getInstance().showMessage("验证码获取失败！");
                                }
                            }, null);
                }
            }
        });
        view.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.validateInput(true)) {
                    // The button is locked and relabelled while the login runs. Nothing in this
                    // class makes it clickable again.
                    view.loginButton.setClickable(false);
                    view.loginButton.setText("登录中...");
                    mBinder.sendCode(view.phone, view.code, "1", getTargetActivity(),
                            LoginView.uid, LoginView.sessionKey, LoginView.credential);
                }
            }
        });

        // A countdown still running from an earlier visit is resumed for its phone.
        int left = HeartPreferences.getInstance().getCodeTime();
        // A stored value above 0 means an earlier countdown was still running. onFinish writes 0,
        // so a finished countdown is not resumed. The stored phone is restored into the input
        // together with the seconds.
        if (left > 0) {
            view.phoneInput.setText(HeartPreferences.getInstance().getCodePhone());
            startCountDown(left, HeartPreferences.getInstance().getCodePhone());
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends BaseActivity> getTargetActivity() {
        Object target = getIntent().getSerializableExtra("extra_key_target_page");
        // A missing extra, or one that is not a Class, gives null. The cast is unchecked, so a
        // Class that is not a BaseActivity subclass is not caught here.
        return target instanceof Class ? (Class<? extends BaseActivity>) target : null;
    }

    private void startCountDown(int seconds, String phone) {
        // Any earlier timer is cancelled first, including one started by another instance through
        // the shared static field, so two timers never update the send button at the same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        loginCache.setText(phone);
        // The seconds are stored at once, so leaving the screen before the first tick still lets
        // the next visit resume.
        loginCache.setCount(seconds);
        final Button button = mViewDelegate.sendCodeButton;
        button.setClickable(false);
        // For 60 s, the timer runs 60000 ms and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are rounded down. The first tick fires right at start with just
                // under 60000 ms left, for example 59998, so the button first shows 59. Each tick
                // stores the new value for a later resume.
                int left = (int) (millisUntilFinished / 1000L);
                loginCache.setCount(left);
                button.setText(left + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Zero is written so the next onCreate does not resume a finished countdown.
                loginCache.setCount(0);
                button.setClickable(true);
                button.setText("获取验证码");
                // The static field is cleared so the next startCountDown has no finished timer to
                // cancel.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    /** The countdown state, kept in HeartPreferences. */
    public static final class LoginCache {
        /**
         * LoginCache holds no state of its own. Each setter writes straight to HeartPreferences,
         * so every instance and later screens see the same countdown.
         */
        public void setCount(int seconds) {
            HeartPreferences.getInstance().setCodeTime(seconds);
        }

        public void setText(String phone) {
            HeartPreferences.getInstance().setCodePhone(phone);
        }
    }
}

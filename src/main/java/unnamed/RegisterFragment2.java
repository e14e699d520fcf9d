/*
 * Runs the register or sign-in screen; the type argument picks which, with 1 meaning register.
 * onViewCreated binds the inputs and buttons, sets the button label, and resumes a countdown if
 * the account still holds time. RegisterClickListener sends codes, and onNextClicked validates
 * phone and code before posting the sign-in request. onDestroy cancels the shared countdown timer,
 * resets the code button and clears the stored code time and phone.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.line.LineEditText;
import com.soldabex.safe.theme.skin.SkinProxy;

public class RegisterFragment2 extends ToolbarFragment<RegisterViewDelegate, SmsCodeController2> {

    SkinProxy skinProxy;
    public HeartPreferences userSession;
    WeakHandler<RegisterFragment2> handler;
    private int type;

    public RegisterFragment2(){
        skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        userSession = HeartPreferences.getInstance();
        // The fragment is both the handler's target and its weak-handler owner. The same handler
        // is passed to RegisterResultCallback.
        handler = new RegisterHandler(this,this);
    }

    // Validates the phone number and verification code, then sends the sign-in request
    static void onNextClicked(RegisterFragment2 fragment) {
        // A null delegate drops the click with no message.
        if (fragment.viewDelegate != null) {
            String phone = fragment.viewDelegate.phoneInput.getText().toString().trim();
            boolean phoneValid;
            if (TextUtils.isEmpty(phone)) {
                ToastManager.getInstance().showMessage("手机号不能为空！");
                phoneValid = false;
            } else if (phone.length() != 11) {
                ToastManager.getInstance().showMessage("手机号不合法，必须为11位数字！");
                phoneValid = false;
            } else {
                phoneValid = true;
            }
            if (phoneValid) {
                boolean codeValid;
                // Whitespace-only input counts as empty because of the trim, but the request below
                // sends the untrimmed text.
                if (TextUtils.isEmpty(fragment.viewDelegate.codeInput.getText().toString().trim())) {
                    ToastManager.getInstance().showMessage("验证码不能为空！");
                    codeValid = false;
                } else {
                    codeValid = true;
                }
                if (codeValid) {
                    if (!Network.isNetworkConnected(fragment.getContext())) {
                        String message = fragment.viewDelegate.getProxy().getString("network_is_not_available");
                        ToastManager.getInstance().showMessage(message);
                    } else if (fragment.dataBinder != null) {
                        SmsCodeController2 controller = fragment.dataBinder;
                        String phoneNumber = fragment.viewDelegate.getPhone();
                        String code = fragment.viewDelegate.codeInput.getText().toString();
                        RegisterViewDelegate delegate = fragment.viewDelegate;
                        FragmentActivity activity = fragment.getActivity();
                        WeakHandler<RegisterFragment2> handler = fragment.handler;
                        // Posts the sign-in payload with "1" as the third argument and three empty
                        // trailing fields. The callback gets the controller, delegate, phone,
                        // handler and activity to handle the reply.
                        HttpClientHelper.postJson(SmsRequestBuilder.buildPayload(phoneNumber, code, "1", "", "", ""),
                                new RegisterResultCallback(controller, delegate, phoneNumber, handler, activity), null);
                    }
                }
            }
        }
    }

    @Override
    public final SmsCodeController2 createDataBinder() {
        return new SmsCodeController2();
    }

    @Override
    public final String getTitle() {
        // Needs getArguments() to be non-null. Any type other than 1, including a missing key
        // (which reads as 0), gives the sign-in title.
        type = getArguments().getInt("type");
        if(type == 1){     //1 为注册
            return "用户注册";
        }else{
            return "用户登录";
        }
    }

    @Override
    protected final Class<RegisterViewDelegate> getDelegateClass() {
        return RegisterViewDelegate.class;
    }

    @Override
    public final Drawable getRightIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RegisterViewDelegate delegate = viewDelegate;
        delegate.phoneInput = (LineEditText) delegate.get(delegate.getProxy().getId("regist_one_ed_input_user_phonenumber"));
        delegate.codeInput = (LineEditText) delegate.get(delegate.getProxy().getId("regist_one_ed_input_regiest_num"));
        delegate.codeButton = (TextView) delegate.get(delegate.getProxy().getId("regist_get_yanzheng_code"));
        delegate.nextButton = (TextView) delegate.get(delegate.getProxy().getId("btn_next_type"));
        // Uses the same type rule as getTitle: 1 labels the button for registering, and anything
        // else labels it for signing in.
        type = getArguments().getInt("type");
        if(type == 1){     //1 为注册
            viewDelegate.nextButton.setText("注册");
        }else{
            viewDelegate.nextButton.setText("登录");
        }

        SmsCodeController2 controller = dataBinder;
        // Links the controller to this screen's delegate before the countdown is resumed below.
        RegisterViewDelegate holder = controller.viewHolder = viewDelegate;
        // Restores the remaining seconds from the account, so a countdown started before the view
        // was recreated carries on. At 0 or below nothing is posted and the button keeps its
        // layout text.
        controller.seconds = controller.account.getCodeTime();
        if (controller.seconds > 0) {
            holder.codeButton.setText(controller.account.getCodeLabel());
            controller.handler.postDelayed(controller.timerTask, 0L);
        }
    }

    @Override
    protected final void initListeners() {
        viewDelegate.setOnClickListener(new RegisterClickListener(this), new int[]{skinProxy.getId("regist_get_yanzheng_code"), skinProxy.getId("btn_next_type")});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is static and shared across instances. It is cancelled and cleared so the
        // next screen starts without a timer running.
        if (SmsCodeController2.countDownTimer != null) {
            SmsCodeController2.countDownTimer.cancel();
            SmsCodeController2.countDownTimer = null;
        }
        // The delegate is null if the view was never created. Otherwise the code button is made
        // clickable again and relabelled.
        if(viewDelegate != null){
            viewDelegate.codeButton.setClickable(true);
            viewDelegate.codeButton.setText("获取验证码");
        }
        // Clearing the code time and phone means a later onViewCreated finds 0 seconds and resumes
        // no countdown.
        userSession.setCodeTime(0);
        userSession.setCodePhone("");
    }
}

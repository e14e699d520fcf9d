/*
 * Handles the two buttons on the register screen. The code button checks network, empty phone and
 * phone format in that order and toasts the first failure; if all pass, it starts the resend
 * countdown and posts the send-code request. The next button hands off to
 * RegisterFragment2.onNextClicked.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.common.utils.Network;

final class RegisterClickListener implements View.OnClickListener {
    final RegisterFragment2 fragment;

    RegisterClickListener(RegisterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == fragment.skinProxy.getId("regist_get_yanzheng_code")) {
            SmsCodeController2 controller = fragment.dataBinder;
            RegisterViewDelegate delegate = fragment.viewDelegate;
            String phone = delegate.getPhone();
            PhoneNumber validator = new PhoneNumber(phone);
            // The network is checked before the phone, so an offline user sees the network toast
            // even when the number is empty.
            if (!Network.isNetworkConnected(AppHolder.getContext())) {
                Toast.makeText(AppHolder.getContext(), "请连接网络!", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(phone)) {
                Context context = AppHolder.getContext();
                Toast.makeText(context, SkinManager.getCurrentSkin(AppHolder.getContext()).getString("input_mobile_null_error"), Toast.LENGTH_LONG).show();
            } else if (!validator.valid) {
                Context context = AppHolder.getContext();
                Toast.makeText(context, SkinManager.getCurrentSkin(AppHolder.getContext()).getString("input_mobile_error"), Toast.LENGTH_LONG).show();
            } else {
                // start the 120 second resend countdown
                controller.seconds = 120;
                // Posting the timer task with no delay starts the countdown at once, before the
                // code request has any reply.
                controller.handler.postDelayed(controller.timerTask, 0L);
                // Records in the account the phone the code was sent to.
                controller.account.setCodePhone(phone);
                HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new SendCodeRequest(phone)), new CodeRequestCallback(controller, delegate), null);
            }
        } else if (viewId == fragment.skinProxy.getId("btn_next_type")) {
            RegisterFragment2.onNextClicked(fragment);
        }
    }
}

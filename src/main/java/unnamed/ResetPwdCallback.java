/*
 * ResponseParser turns the server's JSON reply into a Response, and the callback acts on its code.
 * Success closes screens and updates HeartPreferences; any other code only shows a toast. The
 * phone number comes from the constructor.
 */
package unnamed;

import com.soldabex.safe.home.main.mobile.current.presenter.ForgetPwdActivity;

import org.json.JSONObject;

/**
 * Handles the reset-password reply for the given phone; network errors are ignored.
 */
public final class ResetPwdCallback implements Callback {
    final ResetPwdHelper helper;
    final String phone;

    public ResetPwdCallback(ResetPwdHelper helper, String phone) {
        this.helper = helper;
        this.phone = phone;
    }

    @Override
    public final void onSuccess2(Object response) {
        // The cast expects the reply to be a JSONObject.
        Response resp = ResponseParser.parse((JSONObject) response);
        // A reply that cannot be parsed ends here and the user sees no message.
        if (resp == null) {
            return;
        }
        switch (resp.code) {
            case 200:
                ToastManager.getInstance().showMessage("修改密码成功！");
                // On 200 the forget-password screen and the top activity close, then the phone is
                // stored as the user's own with first-register set.
                ActivityStack.getInstance().finishActivity(ForgetPwdActivity.class);
                ActivityStack.getInstance().finishTop();
                HeartPreferences.getInstance().setFirstRegister(true);
                // The phone given at construction is stored, not a number taken from the reply.
                HeartPreferences.getInstance().setSelfPhone(phone);
                break;
            // Code 10002 shows a wrong-answer toast; every other code shows a general failure.
            case 10002:
                ToastManager.getInstance().showMessage("问题答案错误，请重新输入问题答案！");
                break;
            default:
                ToastManager.getInstance().showMessage("修改密码失败！");
                break;
        }
    }

    @Override
    public final void onError(Throwable throwable) {
    }
}

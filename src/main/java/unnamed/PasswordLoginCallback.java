/*
 * Handles the password login reply. It parses the JSON into a Response and shows a toast for an
 * unknown user name (10003) or a wrong password (10001). On 200 it records the login in
 * HeartPreferences, toasts and closes the top activity.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Login reply handler; the phone is stored only on success, and network errors are ignored.
 */
public final class PasswordLoginCallback implements Callback {
    final LoginHelper helper;
    final String phone;

    public PasswordLoginCallback(LoginHelper helper, String phone) {
        this.helper = helper;
        this.phone = phone;
    }

    @Override
    public final void onSuccess2(Object response) {
        // A null reply skips parsing, while a reply that is not a JSONObject throws
        // ClassCastException here.
        JSONObject object = (JSONObject) response;
        Response mResponse = object == null ? null : ResponseParser.parse(object);
        // A null or unparsable reply maps to -1 and falls to default, so nothing is shown.
        switch (mResponse == null ? -1 : mResponse.code) {
            case 10003:
                ToastManager.getInstance().showMessage("用户名不存在，请检查后重新输入！");
                break;
            case 10001:
                ToastManager.getInstance().showMessage("密码错误，请检查后重新输入！");
                break;
            // On 200 the phone is stored as the user's own and first-register is set before the
            // top activity closes.
            case 200:
                HeartPreferences.getInstance().setFirstRegister(true);
                HeartPreferences.getInstance().setSelfPhone(phone);
                ToastManager.getInstance().showMessage("登录成功！");
                // finishTop runs last, so the stored phone and the flag are in place before the
                // login screen goes.
                ActivityStack.getInstance().finishTop();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(Throwable it) {
    }
}

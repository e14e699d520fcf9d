/*
 * Handles the password registration reply. It parses the reply into a Response and shows a
 * name-taken or failure toast. On 200 it shows success, closes two activities and stores the phone
 * as the user's own, with first-register set.
 */
package unnamed;

import org.json.JSONObject;

public final class PasswordRegisterCallback implements Callback {
    final RegisterHelper helper;
    final String phone;

    public PasswordRegisterCallback(RegisterHelper helper, String phone) {
        this.helper = helper;
        this.phone = phone;
    }

    @Override
    public final void onSuccess2(Object response) {
        JSONObject object = (JSONObject) response;
        // A null or unparsable reply returns without any message.
        Response resp = object == null ? null : ResponseParser.parse(object);
        if (resp == null) {
            return;
        }
        switch (resp.code) {
            // 10000 means the user name is taken; any code except 10000 and 200 shows a failure
            // toast.
            case 10000:
                ToastManager.getInstance().showMessage("用户名已存在,请重新输入！");
                break;
            case 200:
                ToastManager.getInstance().showMessage("注册成功！");
                // Two finishTop calls close the top two activities on success.
                ActivityStack.getInstance().finishTop();
                ActivityStack.getInstance().finishTop();
                // Preferences are written after both finishTop calls, the reverse of the login
                // handler's order, which writes them first.
                HeartPreferences.getInstance().setFirstRegister(true);
                HeartPreferences.getInstance().setSelfPhone(phone);
                break;
            default:
                ToastManager.getInstance().showMessage("注册失败！");
        }
    }

    @Override
    public final void onError(Throwable it) {
    }
}

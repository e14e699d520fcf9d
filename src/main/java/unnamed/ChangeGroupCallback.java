/*
 * Reply handler that only shows a toast. It changes no state, and outer is stored but not read.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Handles the change-group reply and always reports the outcome to the user by toast.
 */
public final class ChangeGroupCallback implements Callback {
    final HeartConnectSettingBinder outer;

    public ChangeGroupCallback(HeartConnectSettingBinder outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess2(Object object) {
        // The cast throws when the reply is not a JSONObject.
        JSONObject json = (JSONObject) object;
        // Success means response code 200. Any other code shows the failure toast.
        boolean success = ResponseParser.parse(json).code == 200;
        if (success) {
            ToastManager toastManager = ToastManager.getInstance();
            String txt = "分组修改成功！";
            toastManager.showMessage(txt);
        } else {
            ToastManager toastManager2 = ToastManager.getInstance();
            String txt2 = "分组修改失败!";
            toastManager2.showMessage(txt2);
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Network errors show the same failure toast as a non-200 reply.
        th.printStackTrace();
        ToastManager toastManager = ToastManager.getInstance();
        String txt = "分组修改失败！";
        toastManager.showMessage(txt);
    }
}

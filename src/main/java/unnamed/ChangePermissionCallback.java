/*
 * Reply handler. A successful reply is only logged. A refused reply shows a toast and posts a
 * "permission_not_support" event on the shared bus for any registered listener. outer is stored
 * but not read.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Handles the change-permission reply.
 */
public final class ChangePermissionCallback implements Callback {
    final HeartConnectSettingBinder outer;

    public ChangePermissionCallback(HeartConnectSettingBinder outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess2(Object object) {
        JSONObject json = (JSONObject) object;
        Logger2.debug("nemo", "change permission result:===================:" + json.toString());
        // Every reply that HeartResponseParser does not accept takes the not-supported branch,
        // whatever the actual reason for the refusal.
        boolean success = HeartResponseParser.isSuccess(json);
        if (success) {
            Logger2.debug("nemo", "change permission success:-------------");
        } else {
            ToastManager toastManager = ToastManager.getInstance();
            toastManager.showMessage("对方版本暂不支持此操作！");
            EventBusHolder.getInstance().post(new Event("permission_not_support"));
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Transport errors are logged only, with no toast or event.
        th.printStackTrace();
        Logger2.debug("nemo", "change permission failed:-------------" + th.getMessage());
    }
}

/*
 * Callback for restoring one blocked message. On errCode 100 it shows a success toast, removes and
 * then saves the held log entry, refreshes SpamSmsScoreTask and posts "my_log_new_data". Any other
 * code, or onFailure, shows only a failure toast. The owner field is stored but never read.
 */
package unnamed;

import android.widget.Toast;

import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;

public final class SmsRestoreCallback implements ResultCallback2{
    final ProtectLogEntity entity;
    final ProtectLogHandler owner;
    public SmsRestoreCallback(ProtectLogHandler owner, ProtectLogEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int errCode, String message, Object results) {
        if (errCode == 100) {
            Toast.makeText(AppHolder.getContext(), "短信恢复成功", Toast.LENGTH_SHORT).show();

            ProtectLogManager.getInstance().removeLog(entity);
            ProtectLogManager.getInstance().saveLog(entity);
            SpamSmsScoreTask.getInstance().refresh();

            Event event = new Event("my_log_new_data");
            event.data = new Object[]{entity};
            EventBusHolder.getInstance().post(event);
        } else {
            Toast.makeText(AppHolder.getContext(), "短信恢复失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(AppHolder.getContext(), "短信恢复失败", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Updates ReportAppActivity's progress dialog and shows toasts on the main thread, driven by
 * messages sent during an app report. Message 0 carries the final Boolean result in obj and closes
 * the activity. Message 1 reports a failure but keeps the activity open. Message 2 carries a
 * percentage in arg1. Message 3 shows a non-cancelable dialog while cancelling, and message 4
 * confirms the cancellation once.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.soldabex.safe.module.softmanager.controller.ReportAppActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

public final class ReportAppHandler extends Handler {
    final ReportAppActivity activity;

    public ReportAppHandler(ReportAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Strings come from the current skin and are looked up for each message.
        SkinProxy skinProxy = SkinManager.getCurrentSkin(this.activity.getApplicationContext());
        switch (msg.what) {
            case 0:
                boolean isSuccess = ((Boolean) msg.obj).booleanValue();
                Toast.makeText(this.activity.getApplicationContext(), isSuccess ? skinProxy.getString("app_report_successfully") : skinProxy.getString("app_report_failed"), 0).show();
                ReportAppActivity.getProgressDialog(this.activity).dismiss();
                // The message is reset to 0% after dismissing, so the next time the dialog is
                // shown it starts from zero.
                ReportAppActivity.getProgressDialog(this.activity).setMessage(skinProxy.getFormattedString("app_report_progress", new Object[]{"0%"}));
                this.activity.finish();
                return;
            case 1:
                ReportAppActivity.getProgressDialog(this.activity).dismiss();
                ReportAppActivity.getProgressDialog(this.activity).setMessage(skinProxy.getFormattedString("app_report_progress", new Object[]{"0%"}));
                Toast.makeText(this.activity.getApplicationContext(), skinProxy.getString("app_report_failed"), 0).show();
                return;
            case 2:
                ReportAppActivity.getProgressDialog(this.activity).setMessage(skinProxy.getFormattedString("app_report_progress", new Object[]{msg.arg1 + "%"}));
                // At 100% the percentage text is replaced at once by the wait-for-response text.
                if (msg.arg1 == 100) {
                    ReportAppActivity.getProgressDialog(this.activity).setMessage(skinProxy.getString("app_report_wait_for_response"));
                    return;
                }
                return;
            case 3:
                ReportAppActivity.getProgressDialog(this.activity).setMessage(skinProxy.getString("app_report_cancel_processing"));
                // While cancellation is in progress, the dialog can't be dismissed with the back
                // key.
                ReportAppActivity.getProgressDialog(this.activity).setCancelable(false);
                ReportAppActivity.getProgressDialog(this.activity).show();
                return;
            case 4:
                // The cancelled flag makes a repeated message 4 do nothing, so the toast appears
                // only once.
                if (!ReportAppActivity.isCancelled(this.activity)) {
                    ReportAppActivity.setCancelled(this.activity, true);
                    ReportAppActivity.getProgressDialog(this.activity).dismiss();
                    Toast.makeText(this.activity.getApplicationContext(), skinProxy.getString("app_report_cancel_prompt"), 0).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}

/*
 * Forwards an app-report upload's progress and result to ReportAppActivity's handler as messages.
 * Message 0 carries a Boolean success in obj, 1 signals an error, 2 carries the progress in arg1,
 * and 4 signals an error after a cancelled upload. Results and progress are dropped while the
 * activity reports itself cancelled, and progress is throttled to steps of at least 5.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.module.softmanager.controller.ReportAppActivity;

import org.json.JSONObject;

public final class ReportUploadCallback implements ProgressCallback {
    
    /**
     * Last progress value sent. It starts at -1 so the first report of 4 or more passes, and is
     * reset to 0 after 100 so a following upload starts over.
     */
    private int lastProgress;
    final ReportAppActivity activity;

    private ReportUploadCallback(ReportAppActivity reportAppActivity) {
        this.activity = reportAppActivity;
        lastProgress = -1;
    }

    /**
     * The byte argument is not used; this constructor only delegates to the private one.
     */
    public ReportUploadCallback(ReportAppActivity reportAppActivity, byte b) {
        this(reportAppActivity);
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject response = (JSONObject) result;
        if (!ReportAppActivity.isCancelled(activity)) {
            boolean success = false;
            // A null response or any code other than 200 is sent as false.
            if (response != null && response.optInt("code") == 200) {
                success = true;
            }
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = success;
            ReportAppActivity.getHandler(activity).sendMessage(msg);
        }
    }

    @Override
    public final void onError(Throwable t) {
        if (!ReportAppActivity.isCancelled(activity)) {
            ReportAppActivity.getHandler(activity).sendEmptyMessage(1);
        } else if (t.getMessage() != null && t.getMessage().contains("BufferedOutputStream is closed")) {
            // 上传被取消
            ReportAppActivity.getHandler(activity).sendEmptyMessage(4);
        }
    }

    /**
     * For example, with lastProgress at 10, a report of 14 is skipped and 15 is sent. A report of
     * 100 is sent whenever the upload is running and not cancelled.
     */
    @Override
    public final void onProgress(int progress) {
        // 进度每增加5或到达100时才通知界面
        if (ReportAppActivity.isUploading(activity) && !ReportAppActivity.isCancelled(
                activity) && (progress >= lastProgress + 5 || progress == 100)) {
            lastProgress = progress;
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = lastProgress;
            ReportAppActivity.getHandler(activity).sendMessage(msg);
            if (progress == 100) {
                lastProgress = 0;
            }
        }
    }
}

/*
 * Last stage of the speed-test chain. It reports upload byte increments and forwards samples to
 * onTimeout. It signals onFinish or onCancel to the callback reached through the download and ping
 * stages.
 */
package unnamed;

import com.soldabex.safe.module.networkspeed.INetworkSpeedCallBack;

final class UploadStageCallback implements UploadCallback {
    final DownloadStageCallback parent;

    UploadStageCallback(DownloadStageCallback downloadStageCallback) {
        parent = downloadStageCallback;
    }

    @Override
    public final void onBytes(long totalBytes) {
        long byteDiff = 0L;
        NetworkSpeedBinder binder = parent.parent.outer;
        binder.currentBytes = totalBytes;

        // Uses the same delta rule as the download stage, on the same binder counters, so
        // previousBytes starts from whatever the download left there.
        if (binder.currentBytes > 1L) {
            byteDiff = binder.currentBytes - binder.previousBytes;
            binder.previousBytes = binder.currentBytes;
        }

        if (byteDiff > 0L) {
            parent.parent.callback.onStatusProgress(INetworkSpeedCallBack.Status.Upload, byteDiff);
        }
    }

    @Override
    public final void onSample(long totalBytes, long elapsedTime) {
        // Only the byte total is passed on; the elapsed time is dropped.
        parent.parent.callback.onTimeout(totalBytes);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
        // This is the only place the chain reports a normal finish to the listener.
        parent.parent.callback.onFinish();
    }

    @Override
    public final void onError(Exception e) {
        parent.parent.callback.onCancel();
    }
}

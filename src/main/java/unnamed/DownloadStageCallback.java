/*
 * Handles download-stage events of the speed test and, when the stage finishes, starts the upload
 * stage. Results go to the INetworkSpeedCallBack held by the ping stage. Cumulative byte totals
 * become per-call increments through counters kept on the shared NetworkSpeedBinder.
 */
package unnamed;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.module.networkspeed.INetworkSpeedCallBack;

final class DownloadStageCallback implements DownloadCallback {
    final PingStageCallback parent;

    DownloadStageCallback(PingStageCallback pingStageCallback) {
        parent = pingStageCallback;
    }

    @Override
    public final void onBytes(long totalBytes) {
        long byteDiff = 0L;
        NetworkSpeedBinder binder = parent.outer;
        binder.currentBytes = totalBytes;

        // Only totals above 1 move the baseline. With previousBytes 1000 and a total of 1500,
        // byteDiff is 500 and previousBytes becomes 1500. A total of 0 or 1 leaves byteDiff at 0,
        // so nothing is reported.
        if (binder.currentBytes > 1L) {
            byteDiff = binder.currentBytes - binder.previousBytes;
            binder.previousBytes = binder.currentBytes;
        }

        if (byteDiff > 0L) {
            parent.callback.onStatusProgress(INetworkSpeedCallBack.Status.Download, byteDiff);
        }
    }

    @Override
    public final void onSample(long totalBytes, long elapsedTime) {
        parent.callback.onSpeedChanged(totalBytes, elapsedTime);
    }

    @Override
    public final void onStart() {
    }

    /**
     * The upload starts only while the network is connected; otherwise nothing starts, and the
     * listener gets neither a finish nor a cancel from this path.
     */
    @Override
    public final void onFinish() {
        SpeedTestManager manager = SpeedTestManager.getInstance();
        UploadStageCallback uploadStageCallback = new UploadStageCallback(this);
        if (Network.isNetworkConnected(manager.context)) {
            // The task is stored on the manager, and the upload callback is chained to this object
            // so it can reach the same listener.
            manager.uploadTask = new UploadSpeedTest(ServerUrls.uploadUrl, uploadStageCallback, 1000L);
            manager.uploadTask.execute(new String[]{""});
        }
    }

    @Override
    public final void onError(Exception e) {
        // A download error cancels the whole test; the upload stage is never started.
        parent.callback.onCancel();
    }
}

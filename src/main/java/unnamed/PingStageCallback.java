/*
 * Forwards ping-stage events to an INetworkSpeedCallBack. On finish it starts the download stage
 * with a DownloadStageCallback that points back here, so the later stages reach the same callback
 * and binder.
 */
package unnamed;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.module.networkspeed.INetworkSpeedCallBack;

public final class PingStageCallback implements PingCallback {
    final INetworkSpeedCallBack callback;
    final NetworkSpeedBinder outer;

    public PingStageCallback(NetworkSpeedBinder binder, INetworkSpeedCallBack iNetworkSpeedCallBack) {
        outer = binder;
        callback = iNetworkSpeedCallBack;
    }

    @Override
    public final void onResult(String result) {
        // The result must be a decimal integer: "12" reports 12, while text such as "12ms" makes
        // parseLong throw NumberFormatException.
        callback.onStatusProgress(INetworkSpeedCallBack.Status.Ping, Long.parseLong(result));
    }

    @Override
    public final void onLatency(long latency) {
        callback.onPingDelay(latency);
    }

    @Override
    public final void onStart() {
        callback.notifyStart();
    }

    @Override
    public final void onFinish() {
        SpeedTestManager manager = SpeedTestManager.getInstance();
        DownloadStageCallback downloadStageCallback = new DownloadStageCallback(this);
        // Without a connection no download starts and the chain stops here without any finish or
        // cancel event.
        if (Network.isNetworkConnected(manager.context)) {
            manager.downloadTask = new DownloadSpeedTest(ServerUrls.downloadUrl, downloadStageCallback, 1000L);
            manager.downloadTask.execute(new String[]{""});
        }
    }

    @Override
    public final void onError(Exception e) {
        callback.onCancel();
    }
}

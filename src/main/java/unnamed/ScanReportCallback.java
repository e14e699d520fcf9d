/*
 * Drives ScanQueue after each upload: a response that passes ResponseChecker continues with the
 * next file. A failed check or transport error goes to the queue's callback and stops the chain,
 * because scanNext is not called again. Progress is only logged.
 */
package unnamed;

import com.soldabex.safe.common.exception.GuardAntivirusException;

import org.json.JSONObject;

final class ScanReportCallback implements ProgressCallback {

    final ScanQueue queue;

    ScanReportCallback(ScanQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onSuccess(Object o) {
        JSONObject json = (JSONObject) o;
        if (ResponseChecker.isSuccess(json)) {
            queue.scanNext();

        } else {
            if (queue.callback != null) {
                queue.callback.onError(new GuardAntivirusException("result:" + json));
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (queue.callback != null) {
            queue.callback.onError(error);
        }
    }

    @Override
    public void onProgress(int progress) {
        Logger2.debug("virus", "report: progress:" + progress);
    }
}

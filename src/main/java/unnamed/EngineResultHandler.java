/*
 * Handler bound to the engine HandlerThread's looper. EngineScanListener posts messages to it from
 * the engine callbacks, and it passes them on to ScanRequestImpl on that thread. It checks the
 * shared cancel flag for each message, so a cancel set by the listener's onStop silences
 * everything still queued. After the final batch it schedules, through the main handler, a
 * runnable that receives this handler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs on the engine thread and forwards to the request: 1 is progress, 2 a partial batch, 3 the
 * final batch.
 */
final class EngineResultHandler extends Handler {

    /**
     * The same AtomicBoolean the listener holds; onStop sets it to true.
     */
    private final AtomicBoolean cancelingTag;
    private final ScanRequestImpl scanRequest;
    /**
     * The thread whose looper runs this handler.
     */
    final HandlerThread thread;

    EngineResultHandler(Looper looper,
                      final AtomicBoolean cancelingTag,
                      final ScanRequestImpl request,
                      final HandlerThread thread) {
        super(looper);
        this.cancelingTag = cancelingTag;
        this.scanRequest = request;
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once cancelled or stopped, queued messages are dropped. The request then sees nothing
        // after its cancel result.
        if (!this.cancelingTag.get()) {
            // Intercepts and deal with the results.
            switch (msg.what) {
                case 1: { // progress
                    // arg1 carries the percent given to the listener's onProgress.
                    scanRequest.onEngineProgress(msg.arg1);
                }
                break;
                case 2: { // partial result, more to come
                    // A partial batch forces progress to 100 before the results are delivered.
                    scanRequest.onEngineProgress(100);
                    // The second argument, true, tells the request that more batches will follow.
                    scanRequest.onEnginePartialResult((List<VirusAppEntity>) msg.obj, true);
                }
                break;
                case 3: { // completed
                    // Report
                    scanRequest.onEnginePartialResult((List<VirusAppEntity>) msg.obj, false);//complete && ok
                    // The thread is quit from the main handler 100 ms later, not directly from
                    // inside this handler.
                    AppContext.instance.mainHandler.postDelayed(new QuitThreadRunnable(this), 100L);
                }
                // Any other message id is ignored.
                break;
            }
        }
    }
}

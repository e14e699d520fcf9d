/*
 * Receives one scan's engine callbacks and holds the state they share. onReady opens the latch
 * that the scan starter waits on. Progress and result batches become messages 1, 2 and 3 on the
 * handler thread, unless the shared cancel flag is set. The final onFinished marks the scan
 * complete and releases the engine service. onStop sets the cancel flag, quits the handler thread
 * and posts an engine reset to the main thread. Unlike the final result, onStop does not
 * unregister or unbind.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bridges engine callbacks to the result handler and owns teardown. The final result unregisters
 * and unbinds, and stop quits the thread.
 */
final class EngineScanListener implements ScanListener2 {
    /**
     * Count released once, by onReady.
     */
    final CountDownLatch latch;
    /**
     * Shared with EngineResultHandler; true after onStop.
     */
    final AtomicBoolean cancelingTag;
    final Handler messageHandler;
    /**
     * Set only by the final onFinished, the call with hasMore false.
     */
    final AtomicBoolean completeTag;
    final HandlerThread thread;
    /**
     * The service connection; its scanner is used to unregister, and it is unbound after the last
     * batch.
     */
    final DeepScanServiceConnection connection;
    final ScanCallbackHolder callbackHolder;

    EngineScanListener(final CountDownLatch latch,
                      final AtomicBoolean cancelingTag,
                      final Handler messageHandler,
                      final AtomicBoolean completeTag,
                      final DeepScanServiceConnection connection,
                      final ScanCallbackHolder callbackHolder,
                      final HandlerThread thread) {
        this.latch = latch;
        this.cancelingTag = cancelingTag;
        this.messageHandler = messageHandler;
        this.completeTag = completeTag;
        this.connection = connection;
        this.callbackHolder = callbackHolder;
        this.thread = thread;
    }

    @Override
    public void onReady() {
        // Releases the thread waiting to start the scan.
        latch.countDown();
    }

    @Override
    public void onError(int engineId, String path, String error) {
        // Errors are only logged; they produce no message, and the scan carries on.
        Logger2.debug("Antivirus","engineId:",Integer.valueOf(engineId)," path:",path," message:",error);
    }

    @Override
    public void onProgress(int percent) {
        // Runs on a binder thread. Exceptions are swallowed so none propagate back to the service.
        try {
            // Ignore messages after canceled.
            if (!cancelingTag.get()) {
                // Remove previous one and enqueue the latest.
                messageHandler.removeMessages(1);
                // Only the newest progress matters, so at most one progress message is pending.
                messageHandler.obtainMessage(1, percent, 0).sendToTarget();
            }
        } catch (Exception ignore) {
            /* do nothing. */
        }
    }

    @Override
    public void onFinished(List<VirusAppEntity> result, boolean hasMore) {
        // Ignore messages after canceled.
        try {
            if (!cancelingTag.get()) {
                // hasMore true becomes message 2 and false becomes message 3. Nothing is queued
                // once cancelled.
                messageHandler.obtainMessage(hasMore ? 2 : 3, result).sendToTarget();
            }
        } catch (Exception e) {
            // A failure to post the batch is printed, and the teardown below still runs.
            e.printStackTrace();
        }

        // Teardown runs even after a cancel, because it sits outside the cancel check.
        if (!hasMore) {
            // lazySet may leave isDone readers seeing false for a short while.
            completeTag.lazySet(true);
            //ensure remove callback from system service.
            try {
                if (null != this.connection.scanner) {
                    // Skipped when the service never connected. Failures while unregistering or
                    // unbinding are only logged.
                    this.connection.scanner.unregisterCallback(callbackHolder.callback);
                }
                // Runs after the unregister, so the callback is removed while the binding is still
                // live.
                AppContext.getContext().unbindService(connection);
            } catch (Exception e) {
                Logger2.debug("QiHuAntivirus", e.getMessage());
            }
        }
    }


    @Override
    public void onStop() {
        try {
            // Set before quitting, so messages already queued are ignored.
            this.cancelingTag.set(true);
            //prevent the handleMessage execute when 'canceling'
            this.thread.quit();
        } catch (Exception e) {
            // Even if quitting fails, the engine reset below is still posted.
            e.printStackTrace();
        }

        // The engine may still be working, so reset it on the main thread.
        AppContext.instance.mainHandler.post(new unnamed.ResetEngineRunnable(this));
    }

}

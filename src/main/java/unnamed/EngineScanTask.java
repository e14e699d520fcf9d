/*
 * Cancels a running engine scan. The canceling flag, handler and thread it holds are the same
 * objects given to the result handler and scan listener built with it, so a cancel set here is
 * seen by them too. isDone reports the shared complete flag.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

final class EngineScanTask implements TaskController {

    final AtomicBoolean cancelingTag;
    final Handler messageHandler;
    final ScanRequestImpl scanRequest;
    final DeepScanServiceConnection connection;
    final HandlerThread thread;
    final AtomicBoolean completeTag;

    EngineScanTask(final AtomicBoolean cancelingTag,
                   final Handler messageHandler,
                   final HandlerThread thread,
                   final ScanRequestImpl request,
                   final DeepScanServiceConnection connection,
                   final AtomicBoolean completeTag) {
        this.cancelingTag = cancelingTag;
        this.messageHandler = messageHandler;
        this.thread = thread;
        this.scanRequest = request;
        this.connection = connection;
        this.completeTag = completeTag;
    }

    @Override
    public void run() {
        // Cancelling after the scan has completed does nothing.
        if (!this.completeTag.get()) {
            // Refuses all messages.
            try {
                // Set first, so the shared handler and listener see the cancel before the thread
                // is quit.
                this.cancelingTag.set(true);
                // Remove pending progress messages.
                messageHandler.removeMessages(1);
                // Quitting the handler thread's looper discards any messages still queued on it.
                this.thread.quit();

                scanRequest.onEnginePartialResult(new ArrayList<VirusAppEntity>(), false);
            } catch (Exception e) {
                // Any exception here is printed and swallowed, so the stop below is still posted
                // to the main handler.
                e.printStackTrace();
            }

            // Stop asynchronously.
            AppContext.instance.mainHandler.post(new unnamed.StopEngineRunnable(this));
        }
    }

    @Override
    public boolean isDone() {
        return this.completeTag.get();
    }
}

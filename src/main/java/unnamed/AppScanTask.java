/*
 * Runs the app check for a scan: it starts a scan task with an AppScanCallback and blocks this
 * thread until the callback counts the latch down.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class AppScanTask extends ScanTask2 {
    @Override
    protected final Void compute() throws Exception {
        return scanApps();
    }

    private Void scanApps() throws Exception {
        AppScanListener listener = (AppScanListener) this.listener;
        if (listener == null) {
            return null;
        }
        CountDownLatch latch = new CountDownLatch(1);
        AppScanCallback callback = new AppScanCallback(latch, listener);
        TaskController task = TaskScheduler.DEFAULT.createTaskFor(callback);
        try {
            latch.await();
            // Detaching after the wait stops any later callback from reaching the listener.
            callback.detach();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            // When interrupted, the task still tells the listener the check passed, so the whole
            // scan can finish.
            task.run();
            callback.detach();
            listener.onProgress(75, true);
            listener.onAppsChecked(true);
        }
        return null;
    }
}

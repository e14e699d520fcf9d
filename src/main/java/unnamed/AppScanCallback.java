/*
 * Connects a background app virus scan to an AppScanListener and wakes the waiting AppScanTask
 * through a latch. Scan progress is scaled into the listener's range, and the results become one
 * pass or fail answer. All callbacks and detach lock on this object. Once detach has cleared the
 * fields, any later callback finds a null listener and does nothing.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class AppScanCallback implements ScanTaskObserver {
    CountDownLatch latch;
    AppScanListener listener;

    AppScanCallback(CountDownLatch countDownLatch, AppScanListener list) {
        super();
        this.latch = countDownLatch;
        this.listener = list;
    }

    final void detach() {
        synchronized (this) {
            this.latch = null;
            this.listener = null;
        }
    }

    @Override
    public final void onResults(List<VirusAppEntity> virusList) {
        synchronized (this) {
            if (this.listener != null) {
                // Starts as passing, and the first entry with flag 1 fails the check and ends the
                // loop, so an empty list passes.
                boolean safe = true;
                Iterator<VirusAppEntity> it = virusList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (it.next().flag == 1) {
                        safe = false;
                        break;
                    }
                }
                this.listener.onProgress(5, true);
                this.listener.onAppsChecked(safe);
                // Releases AppScanTask's await only after both listener calls, so both are
                // delivered before the task detaches this callback.
                this.latch.countDown();
            }
        }
    }

    @Override
    public final void onProgress(int progress) {
        synchronized (this) {
            if (this.listener != null) {
                // the app scan takes up 75 of the 100 progress points
                this.listener.onProgress(progress * 75 / 100, false);
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        synchronized (this) {
            if (this.listener != null) {
                // Reported as passing, like AppScanTask's interrupted path, so that all three
                // checks still end.
                this.listener.onProgress(75, true);
                this.listener.onAppsChecked(true);
                this.latch.countDown();
                this.listener = null;
            }
        }
    }
}

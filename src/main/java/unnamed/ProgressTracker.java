/*
 * Collects progress and results from the bookmark, app and Wi-Fi checks and turns them into
 * handler messages. Message 1 carries the capped progress, message 2 marks each finished check,
 * and message 3 follows the third. allSafe turns false as soon as any check fails. Once finished
 * is set, every callback returns without effect.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ProgressTracker implements FullScanListener {
    /**
     * Sum of all relative steps, plus the app scan's 75 points once it reaches them. It is the
     * offset that absolute app progress is measured from.
     */
    private volatile int baseProgress;
    boolean finished;
    protected boolean allSafe = true;
    public ScanItem bookmarkResult;
    public ScanItem appResult;
    public ScanItem wifiResult;
    WeakHandler handler;
    private int progress;
    private AtomicInteger doneCount = new AtomicInteger();

    public ProgressTracker(WeakHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onWifiChecked(boolean safe) {
        if (!this.finished) {
            if (!safe) this.allSafe = false;
            this.wifiResult.checked = true;
            this.notifyStep();
        }
    }

    private void notifyStep() {
        int count = this.doneCount.incrementAndGet();
        this.handler.obtainMessage(2).sendToTarget();
        // all three checks (bookmarks, apps, wifi) are done
        if (count == 3) this.handler.obtainMessage(3).sendToTarget();
    }

    @Override
    public final void onAppsChecked(boolean safe) {
        if (!this.finished) {
            if (!safe) this.allSafe = false;
            this.appResult.checked = true;
            this.notifyStep();
        }
    }

    @Override
    public final void onBookmarksChecked(boolean safe) {
        if (!this.finished) {
            if (!safe) this.allSafe = false;
            this.bookmarkResult.checked = true;
            this.notifyStep();
        }
    }

    @Override
    public final void reset() {
        this.progress = 0;
        this.baseProgress = 0;
    }

    @Override
    public final void onProgress(int progress, boolean relative) {
        if (!this.finished) {
            if (relative) {
                this.baseProgress += progress;
                this.progress += progress;
            } else {
                // absolute progress of the app scan, offset by what earlier steps added
                this.progress = this.baseProgress + progress;
                // Example: after bookmarks add 10, the base is 10. App progress of 40 percent
                // arrives as 30 and shows 40. At 100 percent it arrives as 75, shows 85, and the
                // base becomes 85, so later relative steps add on top.
                if (progress == 75) this.baseProgress += 75;
            }
            if (this.progress > 100) this.progress = 100;
            this.handler.obtainMessageWithArgs(1, this.progress, 0).sendToTarget();
        }
    }
}

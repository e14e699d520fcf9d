/*
 * Drives one local scan in up to two phases. startScan submits each collected app as a
 * VirusScanTask to the shared VirusScanManager, under a fresh CloudKillCallback. In a full scan,
 * handleResults later submits the found APK files the same way. The new callback inherits the
 * earlier entries, so the final results cover both phases. Events flow back through
 * SessionListener to the caller's listener, and run cancels the tasks, the callback and the
 * manager.
 */
package unnamed;

import java.util.List;

/**
 * One run of the local engine. primaryTask collects the installed (or running) apps and hands them
 * to startScan; in a full scan, secondaryTask searches storage for APK files meanwhile, and those
 * are scanned once the apps are done (handleResults). Running the session cancels it.
 */
final class ScanSession implements TaskController {
    final int type;
    final ScanEventListener listener;
    ScanTask primaryTask;
    ScanTask secondaryTask;
    /** The APK-file search whose result is scanned after the apps. */
    Task loadTask;
    /**
     * Read without the lock in startScan and isDone, so it is volatile to make a cancel visible
     * across threads.
     */
    volatile boolean cancelled;
    /** Set once the apps are done and the session waits for the APK files. */
    volatile boolean active;
    /**
     * The current phase's callback; each submit replaces it, and run cancels whichever one is
     * current.
     */
    private CloudKillCallback callback;
    /**
     * Set by SessionListener when the final results arrive; after that, run cancels without
     * reporting a stop.
     */
    private volatile boolean done;
    /**
     * Guards handleResults so the APK files are submitted at most once.
     */
    private boolean filesStarted;

    ScanSession(int type, ScanEventListener listener) {
        this.type = type;
        this.listener = listener;
    }

    /** Scans the collected apps; in a full scan the APK files follow. */
    final void startScan(List<VirusAppEntity> apps) {
        if (cancelled) {
            return;
        }
        loadTask = secondaryTask;
        // more is true only in a full scan, where a file phase follows the apps.
        submit(apps, secondaryTask != null);
    }

    /** Scans the APK files found by the storage search, adding them to the apps scanned before. */
    final synchronized void handleResults(List<VirusAppEntity> files) {
        // A second call, or a call after a cancel, is ignored.
        if (cancelled || filesStarted) {
            return;
        }
        filesStarted = true;
        submit(files, false);
    }

    private synchronized void submit(List<VirusAppEntity> items, boolean more) {
        // Copying the previous phase's entries carries the app results into the file phase.
        CloudKillCallback previous = callback;
        CloudKillCallback cb = new CloudKillCallback(this, new SessionListener());
        if (previous != null && previous.entries != null) {
            cb.entries.addAll(previous.entries);
        }
        cb.uploading = more;
        // The progress calculator is created with this phase's item count only.
        cb.ticket = new ProgressCalculator(items.size());
        callback = cb;
        VirusScanManager manager = VirusScanManager.getInstance();
        for (VirusAppEntity item : items) {
            VirusScanTask task = new VirusScanTask(item);
            task.setCallback(cb);
            manager.submit(task);
        }
        // With no items no task would ever report back, so the callback is advanced here instead
        // to end the phase.
        if (items.isEmpty()) {
            cb.advance();
        } else {
            manager.start2(false);
        }
    }

    @Override
    public void run() {
        // Computed before cancelled is set, so only the first cancel of an unfinished session
        // reports the stop.
        boolean stopped = !cancelled && !done;
        cancelled = true;
        if (primaryTask != null) {
            primaryTask.cancel(true);
        }
        if (secondaryTask != null) {
            secondaryTask.cancel(true);
        }
        if (callback != null) {
            callback.cancel();
        }
        VirusScanManager.getInstance().stop();
        if (stopped) {
            listener.onStart(); // the listeners' "scan stopped" call (logged as cancelled)
        }
    }

    @Override
    public boolean isDone() {
        // A cancelled session counts as done, so ScannerGroup's combined isDone treats it as
        // finished.
        return done || cancelled;
    }

    /** Passes the events on and notes when the final results are in. */
    private final class SessionListener implements ScanEventListener {
        /**
         * Left empty because the caller's onStart is used only by run, to report a stop.
         */
        public void onStart() {
        }

        public void onProgress(int progress) {
            listener.onProgress(progress);
        }

        public void onItemResult(VirusAppEntity entity, int position, boolean isApkFile) {
            listener.onItemResult(entity, position, isApkFile);
        }

        public void onResults(List<VirusAppEntity> results) {
            // done is set before forwarding, so a run triggered from the listener does not report
            // a stop.
            done = true;
            listener.onResults(results);
        }

        public void onError(int code, String message) {
            listener.onError(code, message);
        }

        public void onPause() {
            listener.onPause();
        }

        public void onFinish() {
            // The apps are done; the APK files are still to come, so only the phase ends here.
        }
    }
}

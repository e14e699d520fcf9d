/*
 * Lazily created, process-wide holder for the speed-test tasks. The task fields are public and set
 * without locking, so code that starts or stops a stage reads and writes them directly.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the tasks of the running speed test (ping, then download, then upload) so the speed page
 * can stop them. Each stage callback stores the task it starts here.
 */
public final class SpeedTestManager {
    private static SpeedTestManager instance;

    public final Context context;
    public PingTask pingTask;
    public DownloadSpeedTest downloadTask;
    public UploadSpeedTest uploadTask;

    private SpeedTestManager() {
        // The application context is captured once, when the instance is first created.
        this.context = AppHolder.getContext();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SpeedTestManager getInstance() {
        if (instance == null) {
            instance = new SpeedTestManager();
        }
        return instance;
    }
}

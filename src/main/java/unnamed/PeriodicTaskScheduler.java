/*
 * Offers two separate services: a static schedule(Context) that registers a periodic system job
 * for the daemon service, and a singleton that repeats named tasks on a main-looper Handler. The
 * name-to-Runnable map decides which tasks are live. Each run re-posts itself only while the map
 * still holds it, so cancel or a new schedule under the same name ends the old chain.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.soldabex.safe.daemon.DaemonJobSchedulerService;

import java.util.HashMap;
import java.util.Map;

/**
 * Named repeating tasks run on the main thread (delay and period in seconds), and the system job that
 * keeps the daemon service alive.
 */
public final class PeriodicTaskScheduler {
    public static final PeriodicTaskScheduler instance = new PeriodicTaskScheduler();
    /** Job id that DaemonJobSchedulerService answers. */
    static final int DAEMON_JOB_ID = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> tasks = new HashMap<String, Runnable>();

    private PeriodicTaskScheduler() {}

    /**
     * Schedules the periodic daemon job (every 15 minutes, the shortest period the system allows).
     */
    public static void schedule(Context context) {
        // JobScheduler exists only from API 21, so older devices get no daemon job.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(DAEMON_JOB_ID, new ComponentName(context, DaemonJobSchedulerService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        // Scheduling again with the same job id replaces the earlier job, so repeated calls keep a
        // single job.
        scheduler.schedule(job);
    }

    /**
     * Runs task after delaySeconds, then every periodSeconds, until cancel(name). A task scheduled
     * again under the same name replaces the old one.
     */
    public synchronized void schedule(final String name, long delaySeconds, final long periodSeconds, final Runnable task) {
        cancel(name);
        Runnable repeating = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (PeriodicTaskScheduler.this) {
                        // This is an identity check, not a null check. If the name was cancelled
                        // or rescheduled during task.run, the old Runnable stops re-posting, so a
                        // name never has two chains. Because this sits in finally, a task that
                        // throws still re-posts.
                        if (tasks.get(name) == this) {
                            // The period counts from the end of each run. Example: delay 5 and
                            // period 60 run the task at 5 s, then 60 s after each run finishes.
                            handler.postDelayed(this, periodSeconds * 1000L);
                        }
                    }
                }
            }
        };
        tasks.put(name, repeating);
        handler.postDelayed(repeating, delaySeconds * 1000L);
    }

    public synchronized void cancel(String name) {
        Runnable old = tasks.remove(name);
        if (old != null) {
            handler.removeCallbacks(old);
        }
    }
}

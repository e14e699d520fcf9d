/*
 * Runs a task repeatedly on a java.util.Timer background thread, first after one period and then
 * once per period, until stop is called.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 按固定周期重复执行任务
 */
public final class PeriodicRunner {

    private Timer timer;
    private int periodMs;
    Runnable task;

    public PeriodicRunner(Runnable task, int periodMs) {
        this.task = task;
        this.periodMs = periodMs;
    }

    public final void start () {
        // A second start while running does nothing; after stop a new Timer is created, since a
        // cancelled Timer cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
            // periodMs must be positive, because Timer.schedule throws IllegalArgumentException
            // for a negative delay or a non-positive period.
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    task.run();
                }
            }, periodMs, periodMs);
        }
    }

    public final void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

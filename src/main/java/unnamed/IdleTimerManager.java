/*
 * Runs a single delayed notification. startTimer schedules one task on a daemon Timer, and
 * startTimer calls made while that task is pending return at once. When it fires, the task clears
 * the running flag and copies the listeners under the lock, then calls each one outside the lock,
 * so a listener can add listeners or start a new round without deadlock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot timer shared through instance: once started, it tells its listeners after IDLE_PERIOD
 * (one day, like the "data_task" polling on mobile data). A listener that wants another round
 * replaces the instance and starts the new one.
 */
public final class IdleTimerManager {
    /**
     * 86,400 seconds times 1,000 gives milliseconds: one day.
     */
    static final long IDLE_PERIOD = 86400L * 1000L;

    public static IdleTimerManager instance = new IdleTimerManager();

    public Timer timer;
    public volatile boolean timerRunning;
    private final List<IdleListener> listeners = new ArrayList<>();

    public static IdleTimerManager getInstance() {
        return instance;
    }

    public synchronized void addListener(IdleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void startTimer() {
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        // A daemon thread, so a pending timer does not keep the process alive; each start creates
        // a fresh Timer.
        timer = new Timer("idle-timer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                List<IdleListener> current;
                synchronized (IdleTimerManager.this) {
                    timerRunning = false;
                    current = new ArrayList<>(listeners);
                }
                for (IdleListener listener : current) {
                    listener.onIdle();
                }
            }
        }, IDLE_PERIOD);
    }
}

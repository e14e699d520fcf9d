/*
 * CountDownTimer that forwards each tick and the finish to every listener held by its
 * ScanCountdown. On finish it also empties that set and clears the running flag.
 */
package unnamed;

import android.os.CountDownTimer;

final class ScanCountdownTimer extends CountDownTimer {
    final ScanCountdown manager;

    public ScanCountdownTimer(ScanCountdown manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        for (CountdownListener listener : manager.listeners) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public final void onFinish() {
        for (CountdownListener listener : manager.listeners) {
            listener.onFinish();
        }
        // Cleared after notifying, so each registration gets a single onFinish; a later run needs
        // listeners added again.
        manager.listeners.clear();
        manager.isRunning = false;
    }
}

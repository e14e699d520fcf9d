/*
 * Lazily created singleton pairing a countdown timer with the set of listeners it notifies.
 * ScanCountdownTimer reads that set on each tick and clears it, and isRunning, when it finishes.
 * reset cancels a running timer and replaces the instance.
 */
package unnamed;

import android.os.CountDownTimer;

import java.util.HashSet;
import java.util.Set;

public final class ScanCountdown {
    private ScanCountdown() {
    }

    // region 实例化、监听、添加
    public CountDownTimer countDownTimer = new ScanCountdownTimer(this, SettingsPrefs.getNextUnlockWaitingTime() * 1000, 1000);

    public Set<CountdownListener> listeners = new HashSet<>();

    private static ScanCountdown instance;

    public static ScanCountdown getInstance() {
        if (instance == null) {
            instance = new ScanCountdown();
        }
        return instance;
    }

    /**
     * With no instance this does nothing. Otherwise listeners registered on the old instance are
     * dropped along with it.
     */
    public static void reset() {
        if (instance != null) {
            if (instance.isRunning) {
                instance.countDownTimer.cancel();
            }
            instance = new ScanCountdown();
        }
    }

    public final void addListener(CountdownListener listener) {
        // A HashSet keeps one entry per listener, so adding the same one twice notifies it once.
        listeners.add(listener);
    }
    // endregion

    // region 倒计时
    public boolean isRunning;

    // endregion

}

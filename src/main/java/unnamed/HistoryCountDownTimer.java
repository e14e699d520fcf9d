/*
 * Ignores every tick and acts only at the end, when it refreshes the history log and clears the
 * timer stored on the activity.
 */
package unnamed;

import android.os.CountDownTimer;

import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;

/**
 * 倒计时类，结束后刷新记录并释放计时器
 */
public final class HistoryCountDownTimer extends CountDownTimer {
    final HeartProtectHistoryActivity activity;

    public HistoryCountDownTimer(HeartProtectHistoryActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Logger2.error("history_timer", "on finish  " + this);
        // Refreshes with argument 5, then cancels and clears the activity's stored timer so the
        // activity no longer holds a finished timer.
        HeartProtectHistoryActivity.updateProtectLog(activity, 5);
        if(null != HeartProtectHistoryActivity.getTimer(activity)){
            HeartProtectHistoryActivity.getTimer(activity).cancel();
            HeartProtectHistoryActivity.setTimer(activity, null);
        }
    }
}

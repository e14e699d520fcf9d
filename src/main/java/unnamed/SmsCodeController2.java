/*
 * Holds the verification code countdown: the preferences that store the remaining seconds and
 * phone, a handler, and a task that starts a one-second timer. The timer lives in a static field
 * shared with the request callbacks. Each tick writes the remaining seconds to preferences and
 * shows them on the code button. Finishing re-enables the button and clears the stored time and
 * phone.
 */
package unnamed;

import android.os.CountDownTimer;
import android.os.Handler;

import com.soldabex.safe.base.databind.DataBinder;

public final class SmsCodeController2 implements DataBinder {
    /**
     * Static so the code and login callbacks can cancel it without a reference to this controller.
     * The task replaces it, so only one countdown runs at a time.
     */
    public static CountDownTimer countDownTimer = null;
    public HeartPreferences account;
    public Handler handler;
    /**
     * Countdown length in seconds, read when the task runs. For example, 60 gives a 60000 ms timer
     * ticking every 1000 ms.
     */
    public int seconds;
    public Runnable timerTask;
    public RegisterViewDelegate viewHolder;

    public SmsCodeController2() {
        super();
        this.account = HeartPreferences.getInstance();
        this.handler = new Handler();
        // Restarts the verification code countdown for the stored number of seconds.
        this.timerTask = new Runnable() {
            @Override
            public void run() {
                CountDownTimer cdt;
                // Any running countdown is cancelled first, so two timers never update the same
                // button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    cdt = null;
                    countDownTimer = cdt;
                }
                countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Remaining milliseconds are truncated to whole seconds, so 59500 ms is
                        // stored and shown as 59.
                        account.setCodeTime((int) (millisUntilFinished / 1000));
                        if (viewHolder != null) {
                            viewHolder.codeButton.setClickable(false);
                            viewHolder.codeButton.setText(String.valueOf(millisUntilFinished / 1000) + "秒");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The view may be detached, but the stored time and phone are cleared
                        // either way.
                        if (viewHolder != null) {
                            viewHolder.codeButton.setClickable(true);
                            viewHolder.codeButton.setText("获取验证码");
                        }
                        account.setCodeTime(0);
                        account.setCodePhone("");
                    }
                };
                countDownTimer.start();
            }
        };
    }
}

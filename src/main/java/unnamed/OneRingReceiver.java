/*
 * Detects incoming calls that ring and stop within 3.8 seconds and reports them through
 * blocker.onBlocked. It acts only when blocking is on, the one_ring_call preference is on (its
 * default), and the rule is SMART. The caller must also not be a short code, a contact or a
 * white-list entry. The ring start time kept between events links a ringing event to the later
 * idle event.
 */
package unnamed;

import android.telephony.TelephonyManager;

import com.soldabex.safe.module.filter.Rule;

public final class OneRingReceiver extends EventListener {

    private long ringStartMillis = 0;
    private long ringEndMillis = 0;
    public CallBlocker blocker;
    public static OneRingReceiver INSTANCE;


    @Override
    public int getPriority() {
        return 98;
    }

    @Override
    public String getEventName() {
        return "event_name_call_receiver";
    }

    @Override
    public void onEvent(Event event) {
        CallFilterStrategy strategy = CallFilterStrategy.getInstance();
        if (!strategy.isBlockingEnabled()) {
            return;
        }

        if (!CallFilterStrategy.getInstance().prefs.getBoolean("one_ring_call", true)) {
            return;
        }

        if (event != null) {
            if (TpSafeConfigImpl.getInstance().getInterceptRule() != Rule.SMART) {
                return;
            }

            Object[] args = event.getArgs();
            final boolean isReceived = (boolean) args[0];
            final String number = (String) args[1];
            final int callState = (int) args[2];

            if (isReceived
                    && !PhoneNumbers.isShortCode(number)
                    && !ContactHelper.getInstance(AppHolder.getContext()).isContact(number)
                    && WhiteListTable.getInstance().queryFirst(number) == null) {

                if (TelephonyManager.CALL_STATE_RINGING == callState) {
                    //响铃 startTime-->挂断 endTime的间隔为响铃时间
                    this.ringStartMillis = System.currentTimeMillis();
                }

                if (callState == TelephonyManager.CALL_STATE_IDLE) {
                    this.ringEndMillis = System.currentTimeMillis();
                    // Example: ringing at 1000 ms and idle at 3500 ms gives 2500, which is
                    // reported. With no ringing seen, the start is 0, the difference is the whole
                    // clock value, and nothing is reported.
                    long ackTime = this.ringEndMillis - this.ringStartMillis;
                    if (ackTime > 0 && ackTime <= 3800L) {
                        if (AppConfig.interceptMode) {
                            this.blocker.onBlocked(number, Rule.INTERCEPT_ONE_RING);
                        } else {
                            this.blocker.onBlocked(number, Rule.ONE_RING);
                        }
                        event.handled = true;
                    }
                    // Both times are cleared after every idle event so the next call starts fresh.
                    this.ringStartMillis = 0;
                    this.ringEndMillis = 0;
                }
            }
        }
    }
}

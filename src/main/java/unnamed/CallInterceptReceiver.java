/*
 * Listens for call events and asks the assigned blocker whether a ringing incoming call is
 * blocked, marking the event handled when it is. blocker must be set before the first event
 * arrives.
 */
package unnamed;

import android.telephony.TelephonyManager;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.module.filter.IFilterStrategy;

public final class CallInterceptReceiver extends EventListener {

    public CallBlocker blocker;

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public String getEventName() {
        return "event_name_call_receiver";
    }

    @Override
    public void onEvent(Event event) {
        IFilterStrategy strategy = CallFilterStrategy.getInstance();
        if (!strategy.isBlockingEnabled()) {
            return;
        }

        if (event != null) {
            Object[] args = event.getArgs();
            // Arguments are positional: received flag, number, call state; a missing or null entry
            // fails the unboxing cast.
            final boolean isReceived = (boolean) args[0];
            final String number = (String) args[1];
            final int callState = (int) args[2];

            if (isReceived && TelephonyManager.CALL_STATE_RINGING == callState) {
                // Counted for every ringing incoming call, blocked or not.
                StatisticsType.CallIntercept.hit();
                if (this.blocker.shouldBlock(number)) {
                    event.handled = true;
                }
            }
        }
    }
}

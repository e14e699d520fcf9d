/*
 * Keeps the current call's direction, number and last state in static fields shared across
 * broadcasts, guarded by the class lock. An outgoing-call broadcast only records the dialled
 * number. Each phone-state broadcast updates the fields, drops repeats and posts one event from a
 * snapshot taken inside the lock. The number is cleared when the call ends.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.soldabex.safe.common.event.EventMode;

/**
 * Turns the phone-state and outgoing-call broadcasts into the "event_name_call_receiver" event
 * with args [Boolean incoming, String number, Integer call state, Long slot], posted on a
 * background thread for the call blocker, the one-ring log, the red list and the call recorder.
 */
public final class PhoneStateReceiver extends BroadcastReceiver {

    private static boolean incoming;
    private static String number;
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            synchronized (PhoneStateReceiver.class) {
                incoming = false;
                number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            }
            // Returns right after recording; the dialled number reaches listeners with the next
            // posted state, usually OFFHOOK.
            return;
        }
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String stateText = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int state;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateText)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateText)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateText)) {
            state = TelephonyManager.CALL_STATE_IDLE;
        } else {
            return;
        }
        boolean isIncoming;
        String callNumber;
        synchronized (PhoneStateReceiver.class) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                incoming = true;
                String ringNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // Example: RINGING with number N, then RINGING without a number, keeps N. After
                // IDLE, a RINGING without a number sets null, so a new call never shows the old
                // number.
                if (ringNumber != null || lastState != TelephonyManager.CALL_STATE_RINGING) {
                    number = ringNumber;
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK && lastState == TelephonyManager.CALL_STATE_IDLE) {
                // Off hook straight from idle is a call this phone dials
                incoming = false;
            }
            String extraNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // A fallback for off-hook or idle broadcasts that carry the number when none was
            // recorded yet.
            if (extraNumber != null && number == null) {
                number = extraNumber;
            }
            // The same state repeated (one broadcast per SIM or listener) is posted once
            if (state == lastState && state != TelephonyManager.CALL_STATE_RINGING) {
                return;
            }
            lastState = state;
            isIncoming = incoming;
            callNumber = number;
            // The number is cleared after the snapshot, so the idle event still names the call's
            // number while the next call starts clean.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                number = null;
            }
        }
        // The slot comes from "slot", else "subscription", else 0, and is widened to long for the
        // event.
        long slot = intent.getIntExtra("slot", intent.getIntExtra("subscription", 0));
        Event event = new Event("event_name_call_receiver", new Object[]{isIncoming, callNumber, state, slot});
        event.setMode(EventMode.BackgroundThread);
        EventBusHolder.getInstance().post(event);
    }
}

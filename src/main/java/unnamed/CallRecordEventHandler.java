/*
 * Listens to the call-receiver event and drives CallRecordService with start and stop intents. The
 * started flag links the two states, so a stop command goes out only after this handler sent a
 * start.
 */
package unnamed;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.soldabex.safe.module.callrecorder.CallRecordService;

/**
 * The outgoing side of CallReceiverEvent: starts recording when a dialled call goes off hook and
 * stops it when the line is idle again, while recording is enabled.
 */
final class CallRecordEventHandler extends EventListener {

    /**
     * Set when a start intent is sent and cleared on the following idle state.
     */
    private boolean started;

    private CallRecordEventHandler() {
    }

    CallRecordEventHandler(byte b) {
        this();
    }

    @Override
    public final String getEventName() {
        return "event_name_call_receiver";
    }

    @Override
    public final void onEvent(Event event) {
        if (!CallRecordPrefs.isEnabled() || event == null) {
            return;
        }
        Object[] args = event.getArgs();
        // Expected arguments are a Boolean that must be false, the number, and the telephony
        // state. Events with fewer than three arguments are ignored.
        if (args == null || args.length < 3 || (Boolean) args[0]) {
            return;
        }
        int state = (Integer) args[2];
        long timestamp = System.currentTimeMillis();
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            String phoneNumber = (String) args[1];
            if (CallRecordFilter.shouldRecord(phoneNumber)) {
                Intent intent = new Intent(AppHolder.getContext(), CallRecordService.class);
                // Command 1 starts recording and carries the number. The start time travels under
                // the key call_end_time, as in the stop command.
                intent.putExtra("call_command_type", 1);
                intent.putExtra("call_phone_number", phoneNumber);
                intent.putExtra("call_end_time", timestamp);
                AppHolder.getContext().startService(intent);
                started = true;
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE && started) {
            started = false;
            Intent intent = new Intent(AppHolder.getContext(), CallRecordService.class);
            intent.putExtra("call_command_type", 2);
            intent.putExtra("call_end_time", timestamp);
            AppHolder.getContext().startService(intent);
        }
    }
}

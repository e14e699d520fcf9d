/*
 * Reacts to call-state events while call recording is enabled. When the call goes off-hook and
 * CallRecordFilter accepts the number, it asks CallRecordService to start recording. When the line
 * turns idle after a started recording, it asks the service to stop. The static flag
 * CallRecordFilter.recordingStarted links the two steps.
 */
package unnamed;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.soldabex.safe.module.callrecorder.CallRecordService;

final class CallReceiverEvent extends EventListener {
    
    private CallReceiverEvent() {}
    
    /**
     * The byte argument is ignored and only selects this constructor.
     */
    CallReceiverEvent(byte b) {
        this();
    }
    
    @Override public final String getEventName() {
        return "event_name_call_receiver";
    }
    
    @Override public final int getEventId() {
        return 91;
    }
    
    @Override public final void onEvent(Event event) {
        final boolean enabled =
                CallRecordPrefs.isEnabled();
        if (enabled) {
            // Args as read here: [0] Boolean gate, [1] phone number String, [2] Integer call
            // state, [3] slot that receives the current time.
            final Object[] objects = event.getArgs();
            if ( (Boolean) objects[0]) {
                int state = (Integer) objects[2];
                long timestamp = System.currentTimeMillis();
                // The timestamp is written back into the event's argument array, so other code
                // holding that array sees it.
                objects[3] = timestamp;
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    String phoneNumber = (String) objects[1];
                    if (CallRecordFilter.shouldRecord(phoneNumber)) {
                        Intent intent = new Intent(AppHolder.getContext(), CallRecordService.class);
                        // Command type 1 here and 2 in the idle branch are the only values this
                        // listener sends.
                        intent.putExtra("call_command_type", 1);
                        intent.putExtra("call_phone_number", phoneNumber);
                        intent.putExtra("call_end_time", timestamp);
                        AppHolder.getContext().startService(intent);
                        CallRecordFilter.recordingStarted = true;
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    // With no started recording nothing is sent on idle, so calls the filter
                    // rejected produce no end command.
                    if (CallRecordFilter.recordingStarted) {
                        Intent intent = new Intent(AppHolder.getContext(), CallRecordService.class);
                        intent.putExtra("call_command_type", 2);
                        intent.putExtra("call_end_time", timestamp);
                        AppHolder.getContext().startService(intent);
                    }
                }
            }
        }
    }
}

/*
 * Listens for the call-receiver event. For a ringing call from a number not in the contacts, it
 * posts that one call to the server as a call-log payload. ScanSubmitCallback parses the reply,
 * and every entry with status 1 is saved and opens a warning screen.
 */
package unnamed;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.soldabex.safe.common.phone.call.entity.CallLogEntity;
import com.soldabex.safe.module.callscan.model.entity.ScanResultEntity;
import com.soldabex.safe.module.heartconnect.model.SwindleCallEntity;
import com.soldabex.safe.module.heartconnect.presenter.SwindleCallWarnActivity;

import java.util.Collections;
import java.util.List;

/**
 * Checks the number of an incoming call from a stranger while it rings, with the call scan's
 * message 3 (whose heartPhone lets the server warn the connected phones). A fraud number is stored
 * in swindle_call_log from source "02", which the call recorder's fraud-call mode reads when the
 * call is answered, and SwindleCallWarnActivity shows the server's detail.
 */
public final class CallStateHandler extends EventListener {

    @Override
    public String getEventName() {
        return "event_name_call_receiver";
    }

    @Override
    public void execute(Event event) {
        Object[] args = event.getArgs();
        // Event args are positional: [0] is a Boolean that must be true, [1] is the number, and
        // [2] is the TelephonyManager call state. Any other layout fails the casts.
        String number = (String) args[1];
        // The call stops here when the flag is false, the state is offhook or idle, the number is
        // empty, or the number is a saved contact. Only strangers' ringing calls reach the server.
        if (!(Boolean) args[0] || (Integer) args[2] != TelephonyManager.CALL_STATE_RINGING || number == null
                || number.length() == 0 || ContactHelper.getInstance(AppHolder.getContext()).isContact(number)) {
            return;
        }
        final CallLogEntity call = new CallLogEntity();
        call.number = number;
        // The ring time is taken once and reused as the stored row's time. The saved entry
        // therefore records when the call rang, not when the reply came.
        call.time = System.currentTimeMillis();
        HttpClientHelper.postJson(CallLogPayloads.buildCallLogPayload(Collections.singletonList(call), "02"),
                new ScanSubmitCallback(new ScanDataModel(), new ScanResultCallback() {
                    @Override
                    public void onResults(List<ScanResultEntity> entities) {
                        if (entities == null) {
                            return;
                        }
                        for (ScanResultEntity entity : entities) {
                            // Only status 1 counts as a fraud number. Entries with other statuses
                            // are skipped.
                            if (entity.status != 1) {
                                continue;
                            }
                            SwindleCallEntity row = new SwindleCallEntity();
                            row.number = entity.number;
                            row.time = call.time;
                            row.message_from = "02";
                            SwindleCallDao.getInstance().insert(row);
                            Intent intent = new Intent(AppHolder.getContext(), SwindleCallWarnActivity.class);
                            intent.putExtra("detail", entity.detail);
                            // NEW_TASK is required because the activity is started from the
                            // application context, not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppHolder.getContext().startActivity(intent);
                        }
                    }
                }), null);
    }
}

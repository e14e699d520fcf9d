/*
 * Runs on each broadcast. It checks the action, decodes the PDUs with Telephony's helper and
 * builds one SmsEntity, then hands it to the event bus so the filtering runs off the receiver's
 * thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.soldabex.safe.common.event.EventMode;
import com.soldabex.safe.common.phone.sms.SmsEntity;

/**
 * Turns an incoming SMS broadcast into the "event_name_sms_receiver" event with args [SmsEntity]
 * (parts of one message joined), posted on a background thread for the SMS filter.
 */
public final class SmsReceivedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // Parts of a long message arrive as separate SmsMessage objects. Their bodies are appended
        // in array order, and null parts are skipped.
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        SmsEntity entity = new SmsEntity();
        // Sender and time come from the first part only.
        entity.address = messages[0].getOriginatingAddress();
        entity.body = body.toString();
        // A timestamp of 0 is replaced with the current time.
        entity.date = messages[0].getTimestampMillis() == 0 ? System.currentTimeMillis() : messages[0].getTimestampMillis();
        Event event = new Event("event_name_sms_receiver", new Object[]{entity});
        event.setMode(EventMode.BackgroundThread);
        EventBusHolder.getInstance().post(event);
    }
}

/*
 * Turns a push broadcast that carries a byte payload into a GetuiMessage and dispatches it through
 * the push service under the JPush receiver's topic.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;

/**
 * Receives Getui pass-through messages and hands them to the push handlers: the payload bytes are
 * the JSON text, whose "action" field is the action and "type" field the push type.
 */
public final class GetuiMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts, and messages without extras or payload, are dropped.
        if (!PushManager.ACTION_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        byte[] payload = extras == null ? null : extras.getByteArray(PushManager.EXTRA_PAYLOAD);
        if (payload == null) {
            return;
        }
        try {
            GetuiMessage message = new GetuiMessage(extras);
            message.json = RequestUtils.parseJson(new String(payload, "UTF-8"));
            message.type = message.json.optString("action");
            // optInt yields 0 when the JSON has no numeric "type", so such messages are dispatched
            // as type 0.
            PushServiceHolder.instance.dispatch(JPushMessageReceiver.TOPIC, message.json.optInt("type"), new PushMessage2(message));
        } catch (Exception e) {
            // Any failure while decoding, parsing or dispatching is logged, and the message is
            // dropped.
            Logger2.error("GetuiMessageReceiver", "bad push message", e);
        }
    }
}

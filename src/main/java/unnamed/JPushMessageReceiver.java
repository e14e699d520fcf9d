/*
 * Turns a JPush custom-message broadcast into a push dispatch. Other actions, and intents without
 * extras, are ignored. The extras become a JPushMessage whose type is the title and whose json is
 * the parsed message text, and that JSON's integer "type" picks the handler under a fixed topic.
 * Any failure, such as unparsable text, is logged and dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush custom messages and hands them to the push handlers: the title is the action, the
 * message text is the JSON payload, and its "type" field is the push type.
 */
public final class JPushMessageReceiver extends BroadcastReceiver {
    static final String TOPIC = "com.soldabex.safe.push_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        try {
            JPushMessage message = new JPushMessage(extras);
            message.type = extras.getString(JPushInterface.EXTRA_TITLE);
            message.json = RequestUtils.parseJson(extras.getString(JPushInterface.EXTRA_MESSAGE));
            // optInt gives 0 when "type" is missing or not a number, so such messages are
            // dispatched with type 0.
            PushServiceHolder.instance.dispatch(TOPIC, message.json.optInt("type"), new PushMessage2(message));
        } catch (Exception e) {
            Logger2.error("JPushMessageReceiver", "bad push message", e);
        }
    }
}

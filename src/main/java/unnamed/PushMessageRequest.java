/*
 * Acknowledges a push message to the gateway. writeBody appends one JSON object that holds the
 * action and the message id.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acknowledges a dispatched push message to the gateway: its action and its message id.
 */
public final class PushMessageRequest implements MessageRequest {
    final String action;
    final String messageId;

    public PushMessageRequest(String action, String messageId) {
        this.action = action;
        this.messageId = messageId;
    }

    @Override
    public final void writeBody(JSONArray array) throws JSONException {
        // Appends one object per request. For example, action "open" and id "m1" add
        // {"action":"open","messageId":"m1"} to the array.
        JSONObject object = new JSONObject();
        object.put("action", action);
        object.put("messageId", messageId);
        array.put(object);
    }

    @Override
    public final int getMessageId() {
        // Returns the constant 22 for every instance; it is not the messageId string passed to the
        // constructor.
        return 22;
    }
}

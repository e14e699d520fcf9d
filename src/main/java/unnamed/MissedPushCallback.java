/*
 * Callback of the missed-push request. On a 200 reply it walks the body array, turns each item's
 * content JSON into a JPushMessage typed by pushID, and dispatches it as a PushMessage2 through
 * RequestUtils. Errors are only logged.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replays pushes missed before pullOmitPush as if they had just arrived.
 */
final class MissedPushCallback implements Callback {
    final HeartConnectDataBinder outer;

    MissedPushCallback(HeartConnectDataBinder outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess2(Object object) {
        // The reply is assumed to be a JSONObject; any other type throws ClassCastException before
        // parsing.
        JSONObject json = (JSONObject) object;
        int i = 0;
        Response response = ResponseParser.parse(json);
        int code = response.code;
        boolean success = code == 200;
        // A non-200 code, or an empty or null body, does nothing.
        if (success) {
            JSONArray array = response.messageBody;
            if (array != null && array.length() != 0) {
                while (true) {
                    // The length is read on every turn, and i grows on both the success and the
                    // failure path, so the loop always ends.
                    int length = array.length();
                    if (i >= length) {
                        break;
                    }
                    // Each item is handled on its own. An exception on one item is printed and the
                    // loop moves on, so one bad item doesn't drop the rest.
                    JSONObject jsonObject = array.optJSONObject(i);
                    try {
                        // optJSONObject gives null for an item that is not an object; toString
                        // then throws NullPointerException, which the catch treats like any other
                        // bad item.
                        String pushJson = jsonObject.toString();
                        Logger2.debug("push", "parseOmitPush: " + pushJson);
                        // The content field holds a JSON string, which is parsed into the message.
                        String content = jsonObject.getString("content");
                        JSONObject json2 = new JSONObject(content);
                        // Every replayed message gets noWarn set to true.
                        json2.put("noWarn", true);
                        int uuid = json2.optInt("uuid");
                        // The message is built with a null argument, and only type and json are
                        // set on it afterwards.
                        PushMessage message = new JPushMessage(null);
                        String s = json2.optString("pushID");
                        message.type = s;
                        message.json = json2;
                        String action = "com.soldabex.safe.push_message";
                        // Dispatched under the push_message action with the message's uuid, which
                        // optInt gives as 0 when missing.
                        RequestUtils.dispatchRequest(action, uuid, new PushMessage2(message));
                        i++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        i++;
                    }
                }
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Failures are logged at debug level only; nothing is retried.
        String msg = "onFailure() called with: throwable = [" + th + "]";
        Log.d("HeartConnectHomeDataBin", msg);
    }
}

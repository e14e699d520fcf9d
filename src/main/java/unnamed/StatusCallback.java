/*
 * Parses a server reply for a boolean Status and posts it to the handler as message what 3. Errors
 * go out as the failure message, what 5, through SpeedTestBinder.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatusCallback implements Callback {
    final SafeHandler handler;
    final SpeedTestBinder outer;

    public StatusCallback(SpeedTestBinder binder, SafeHandler weakHandler) {
        outer = binder;
        handler = weakHandler;
    }

    @Override
    public final void onSuccess2(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.d(SpeedTestBinder.TAG, jsonObject.toString());

        // Stays false unless the code is 200 and the first body element is an object. optBoolean
        // returns false for a missing key and also accepts the string "true".
        boolean complete = false;
        Response result = ResponseParser.parse(jsonObject);
        if (result.code == 200) {
            JSONArray messageBody = result.messageBody;
            if (messageBody != null) {
                JSONObject resObj = messageBody.optJSONObject(0);
                if (resObj != null) {
                    complete = resObj.optBoolean("Status");
                }
            }
        }
        Message message = new Message();
        message.what = 3;
        message.obj = complete;
        handler.sendMessage(message);
    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        SpeedTestBinder.sendFailure(handler);
    }
}

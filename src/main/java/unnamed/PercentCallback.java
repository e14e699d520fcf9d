/*
 * Parses a server reply for a "percent" string and posts it to the handler as message what 1.
 * Errors go out as the failure message, what 5, through SpeedTestBinder.
 */
package unnamed;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PercentCallback implements Callback {
    final SafeHandler handler;
    final SpeedTestBinder outer;

    public PercentCallback(SpeedTestBinder binder, SafeHandler weakHandler) {
        outer = binder;
        handler = weakHandler;
    }

    @Override
    public final void onSuccess2(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // Stays null unless the code is 200 and the first body element is an object. optString
        // returns "" for a missing key, so obj can be null, "", or a value.
        String percent = null;
        Response result = ResponseParser.parse(jsonObject);
        if (result.code == 200) {
            JSONArray messageBody = result.messageBody;
            if (messageBody != null) {
                JSONObject resObj = messageBody.optJSONObject(0);
                if (resObj != null) {
                    percent = resObj.optString("percent");
                }
            }
        }
        Message message = new Message();
        message.what = 1;
        message.obj = percent;
        handler.sendMessage(message);
    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        SpeedTestBinder.sendFailure(handler);
    }
}

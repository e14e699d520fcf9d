/*
 * Turns a JSON server reply into an int status and posts it to the handler as message what 2.
 * Transport errors are posted instead as the failure message, what 5, through
 * NetworkSpeedBinder.sendFailure.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IntStatusCallback implements Callback {
    final SafeHandler handler;
    final NetworkSpeedBinder outer;

    public IntStatusCallback(NetworkSpeedBinder binder, SafeHandler weakHandler) {
        outer = binder;
        handler = weakHandler;
    }

    @Override
    public final void onSuccess2(Object response) {
        // A response that is not a JSONObject makes this cast throw ClassCastException.
        JSONObject jsonObject = (JSONObject) response;
        Log.d(NetworkSpeedBinder.TAG, jsonObject.toString());

        // Stays 1 unless the code is 200 and the body's first element is an object. optInt returns
        // 0 when "Status" is missing or not numeric, so {"Status":3} gives 3 and {} gives 0.
        int status = 1;
        Response result = ResponseParser.parse(jsonObject);
        if (result.code == 200) {
            JSONArray messageBody = result.messageBody;
            if (messageBody != null) {
                JSONObject resObj = messageBody.optJSONObject(0);
                if (resObj != null) {
                    status = resObj.optInt("Status");
                }
            }
        }
        Message message = new Message();
        message.what = 2;
        message.obj = status;
        handler.sendMessage(message);
    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        NetworkSpeedBinder.sendFailure(handler);
    }
}

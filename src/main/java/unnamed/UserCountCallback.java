/*
 * Turns a JSON response into a user count and passes it on to the wrapped callback; -1 stands for
 * a non-200 code, a missing body or a missing first entry.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserCountCallback implements Callback {
    final TrafficQueryHelper owner;
    final Callback callback;

    public UserCountCallback(TrafficQueryHelper owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess2(Object t) {
        JSONObject json = (JSONObject) t;
        Response response = ResponseParser.parse(json);
        JSONArray body = response.messageBody;
        long count = -1;
        if (response.code == 200 && body != null) {
            JSONObject user = body.optJSONObject(0);
            if (user != null) {
                // optLong gives 0 when the first entry has no userCount, so 0 can mean either no
                // users or a missing field.
                count = user.optLong("userCount");
            }
        }
        callback.onSuccess2(count);
    }

    @Override
    public final void onError(Throwable e) {
        callback.onError(e);
    }
}

/*
 * Builds rank request 306. Its body holds one object with the user's own phone, taken from
 * HeartPreferences, and count set to 100.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankRequest implements MessageRequest {
    @Override
    public final void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", HeartPreferences.getInstance().getSelfPhone());
        object.put("count", 100);
        body.put(object);
    }

    @Override
    public final int getMessageId() {
        return 306;
    }
}

package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body holds only the phone to unfollow, as a single object.
 */
final class UnfollowRequest implements JsonArrayWriter {
    final String phone;

    UnfollowRequest(String phone) {
        this.phone = phone;
    }

    @Override
    public int getMessageId() {
        return 39;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        body.put(object);
    }
}

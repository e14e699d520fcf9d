package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constructor takes followPhone first. JsonRequestBuilder.buildFollowerRequest swaps its arguments to match.
 */
final class FollowerRequest implements JsonArrayWriter {
    final String followPhone;
    final String phone;

    FollowerRequest(String followPhone, String phone) {
        this.followPhone = followPhone;
        this.phone = phone;
    }

    @Override
    public int getMessageId() {
        return 40;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("followPhone", followPhone);
        object.put("phone", phone);
        body.put(object);
    }
}

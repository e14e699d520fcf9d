package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body pairs phone with followPhone under message id 17. JsonRequestBuilder.buildFollowPairRequest builds
 * it.
 */
final class FollowPairRequest implements JsonArrayWriter {
    final String phone;
    final String followPhone;

    FollowPairRequest(String phone, String followPhone) {
        this.phone = phone;
        this.followPhone = followPhone;
    }

    @Override
    public int getMessageId() {
        return 17;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("followPhone", followPhone);
        body.put(object);
    }
}

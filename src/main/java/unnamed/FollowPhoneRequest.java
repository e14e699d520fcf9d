package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same two keys as PhoneFollowRequest, but the constructor takes followPhone first, under id 20.
 */
public final class FollowPhoneRequest implements JsonArrayWriter {
    final String followPhone;
    final String phone;

    public FollowPhoneRequest(String followPhone, String phone) {
        this.followPhone = followPhone;
        this.phone = phone;
    }

    @Override
    public int getMessageId() {
        return 20;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("followPhone", followPhone);
        object.put("phone", phone);
        body.put(object);
    }
}

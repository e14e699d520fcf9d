package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * status is sent as given, as a string. The constructor takes followPhone before phone.
 */
public final class FollowStatusRequest implements JsonArrayWriter {
    final String followPhone;
    final String phone;
    final String status;

    public FollowStatusRequest(String followPhone, String phone, String status) {
        this.followPhone = followPhone;
        this.phone = phone;
        this.status = status;
    }

    @Override
    public int getMessageId() {
        return 23;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("followPhone", followPhone);
        object.put("phone", phone);
        object.put("status", status);
        body.put(object);
    }
}

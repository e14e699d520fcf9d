package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body sets the group of followPhone for phone. followGroup is always sent, unlike in
 * FollowRequest.
 */
public final class FollowGroupRequest implements JsonArrayWriter {
    final String phone;
    final String followPhone;
    final String followGroup;

    public FollowGroupRequest(String phone, String followPhone, String followGroup) {
        this.phone = phone;
        this.followPhone = followPhone;
        this.followGroup = followGroup;
    }

    @Override
    public int getMessageId() {
        return 101;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("followPhone", followPhone);
        object.put("followGroup", followGroup);
        body.put(object);
    }
}

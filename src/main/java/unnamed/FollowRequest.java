package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body for following a phone: one object with phone, followPhone, followRole and an
 * optional label and group.
 */
final class FollowRequest implements JsonArrayWriter {
    final String phone;
    final String followPhone;
    final String followRole;
    final String followLabel;
    final String followGroup;

    FollowRequest(String phone, String followPhone, String followRole, String followLabel, String followGroup) {
        this.phone = phone;
        this.followPhone = followPhone;
        this.followRole = followRole;
        this.followLabel = followLabel;
        this.followGroup = followGroup;
    }

    @Override
    public int getMessageId() {
        return 16;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("followPhone", followPhone);
        object.put("followRole", followRole);
        // TextUtils.isEmpty treats null as empty. If either value is null or empty, neither key is
        // sent.
        if (!TextUtils.isEmpty(followLabel) && !TextUtils.isEmpty(followGroup)) {
            object.put("followLabel", followLabel);
            object.put("followGroup", followGroup);
        }
        body.put(object);
    }
}

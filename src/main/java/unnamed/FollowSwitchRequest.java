package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body toggles one permission flag, or all of them, for followPhone under phone.
 */
final class FollowSwitchRequest implements JsonArrayWriter {
    final String followPhone;
    final String phone;
    final int operation;
    final int switchType;
    final boolean switchValue;

    FollowSwitchRequest(String followPhone, String phone, int operation, int switchType, boolean switchValue) {
        this.followPhone = followPhone;
        this.phone = phone;
        this.operation = operation;
        this.switchType = switchType;
        this.switchValue = switchValue;
    }

    @Override
    public int getMessageId() {
        return 28;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("followPhone", followPhone);
        object.put("phone", phone);
        object.put("operation", operation);
        // switchType selects which permission flag is sent; 0 covers all of them
        if (switchType == 1) {
            object.put("type", "swindleWarn");
            object.put("swindleWarn", switchValue);
        } else if (switchType == 2) {
            // The key is spelled "lookeNetworkContent". HeartResponseParser reads the same spelling, so
            // both sides must change together.
            object.put("type", "lookeNetworkContent");
            object.put("lookeNetworkContent", switchValue);
        } else if (switchType == 3) {
            object.put("type", "networkController");
            object.put("networkController", switchValue);
        } else if (switchType == 4) {
            object.put("type", "lookPlace");
            object.put("lookPlace", switchValue);
        } else if (switchType == 5) {
            object.put("type", "lookFlow");
            object.put("lookFlow", switchValue);
        } else if (switchType == 0) {
            object.put("type", "all");
            object.put("all", switchValue);
        }
        // A switchType outside 0 to 5 reaches here with no type key and no flag, only the phones
        // and operation.
        body.put(object);
    }
}

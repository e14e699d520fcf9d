package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body answers a permission change: type names the flag, and status and operation are passed
 * along.
 */
public final class PermissionFeedbackRequest implements JsonArrayWriter {
    final String followPhone;
    final String phone;
    final String type;
    final boolean status;
    final int operation;

    public PermissionFeedbackRequest(String followPhone, String phone, String type, boolean status, int operation) {
        this.followPhone = followPhone;
        this.phone = phone;
        this.type = type;
        this.status = status;
        this.operation = operation;
    }

    @Override
    public int getMessageId() {
        return 29;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("followPhone", followPhone);
        object.put("phone", phone);
        object.put("type", type);
        // The boolean is encoded as a string: true gives "1", false gives "2".
        object.put("status", status ? "1" : "2");
        object.put("operation", operation);
        body.put(object);
    }
}

package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body holds only the caller-supplied phone, as a single object.
 */
final class PhoneRequest implements JsonArrayWriter {
    final String phone;

    PhoneRequest(String phone) {
        this.phone = phone;
    }

    @Override
    public int getMessageId() {
        return 17;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        body.put(object);
    }
}

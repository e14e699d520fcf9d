package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same body shape as PhoneRequest, phone only, but under message id 42.
 */
public final class SinglePhoneRequest implements JsonArrayWriter {
    final String phone;

    public SinglePhoneRequest(String phone) {
        this.phone = phone;
    }

    @Override
    public int getMessageId() {
        return 42;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        body.put(object);
    }
}

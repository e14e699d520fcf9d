package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body holds only the destination phone, under the key toPhone.
 */
public final class ToPhoneRequest implements JsonArrayWriter {
    final String toPhone;

    public ToPhoneRequest(String toPhone) {
        this.toPhone = toPhone;
    }

    @Override
    public int getMessageId() {
        return 104;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("toPhone", toPhone);
        body.put(object);
    }
}

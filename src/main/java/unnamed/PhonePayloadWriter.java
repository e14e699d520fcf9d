/*
 * Writes the body of request message 14: one JSON object with only the phone key, appended to the
 * given array. A null phone leaves the object empty, because put removes a key with a null value.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhonePayloadWriter implements MessageRequest {

    final String phone;

    public PhonePayloadWriter(String phone) {
        this.phone = phone;
    }

    @Override
    public final void writeBody(JSONArray array) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        array.put(object);
    }

    @Override
    public final int getMessageId() {
        return 14;
    }
}

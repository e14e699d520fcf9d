/*
 * Request item that adds a single object holding the phone number to the message body under
 * message id 24. It has the same body as PhoneQueryRequestItem but a different id.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneRequestItem implements MessageRequest {
    final String phone;

    public PhoneRequestItem(String phone) {
        this.phone = phone;
    }

    @Override
    public final void writeBody(JSONArray output) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("phone", this.phone);
        output.put(item);
    }

    @Override
    public final int getMessageId() {
        return 24;
    }
}

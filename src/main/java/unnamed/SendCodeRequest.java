/*
 * Builds the body of a verification code request: a single-element JSON array holding the phone
 * number, with message id 0xe.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SendCodeRequest implements MessageRequest {
    final String phone;

    public SendCodeRequest(String phone) {
        this.phone = phone;
    }

    @Override
    public final void writeBody(JSONArray array) throws JSONException {
        JSONObject json = new JSONObject();
        // The phone is written exactly as given, with no format check here.
        json.put("phone", phone);
        array.put(json);
    }

    @Override
    public final int getMessageId() {
        return 0xe;
    }
}

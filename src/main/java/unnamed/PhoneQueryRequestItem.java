/*
 * Request item that writes one object holding the phone number into the message body and reports
 * message id 47. SmsTrafficHelper.buildPhoneRequest wraps it into request JSON.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneQueryRequestItem implements MessageRequest {

    final String phone;

    PhoneQueryRequestItem(String phone) {
        this.phone = phone;
    }

    @Override
    public final void writeBody(JSONArray body) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("phone", phone);
        body.put(item);
    }

    @Override
    public final int getMessageId() {
        return 47;
    }
}

/*
 * Request item for message id 26. It sends the phone number and, only when isSms is false, the SMS
 * text under messageSMS. CellularBinder passes true to send just the phone number;
 * SmsReceiverEvent passes false along with the received SMS body.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SmsParseRequestItem implements MessageRequest {

    final String phone;
    final boolean isSms;
    final String message;

    SmsParseRequestItem(String phone, boolean isSms, String message) {
        this.phone = phone;
        this.isSms = isSms;
        this.message = message;
    }

    @Override
    public final void writeBody(JSONArray body) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("phone", phone);
        if (!isSms) {
            item.put("messageSMS", message);
        }
        body.put(item);
    }

    @Override
    public final int getMessageId() {
        return 26;
    }
}

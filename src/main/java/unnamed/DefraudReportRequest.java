package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body for a report on defraudPhone, with a message text and a request time.
 */
public final class DefraudReportRequest implements JsonArrayWriter {
    final String phone;
    final String defraudPhone;
    final String msg;
    final long requestTime;

    public DefraudReportRequest(String phone, String defraudPhone, String msg, long requestTime) {
        this.phone = phone;
        this.defraudPhone = defraudPhone;
        this.msg = msg;
        this.requestTime = requestTime;
    }

    @Override
    public int getMessageId() {
        return 35;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        // This key is all lower case, unlike the field name. Renaming it changes the field name
        // sent.
        object.put("defraudphone", defraudPhone);
        object.put("msg", msg);
        // Sent as a JSON number, not as a string.
        object.put("requestTime", requestTime);
        body.put(object);
    }
}

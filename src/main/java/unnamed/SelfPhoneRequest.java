package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SelfPhoneRequest implements JsonArrayWriter {
    public SelfPhoneRequest() {
    }

    @Override
    public int getMessageId() {
        return 105;
    }

    /**
     * The phone is read from UserAccount when the body is written, not when the request is built.
     */
    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", HeartPreferences.getInstance().getSelfPhone());
        body.put(object);
    }
}

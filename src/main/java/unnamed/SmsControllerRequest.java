package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmsControllerRequest implements JsonArrayWriter {
    final boolean smsController;

    public SmsControllerRequest(boolean smsController) {
        this.smsController = smsController;
    }

    @Override
    public int getMessageId() {
        return 103;
    }

    /**
     * The self phone is read at write time. smsController goes out as a JSON boolean.
     */
    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", HeartPreferences.getInstance().getSelfPhone());
        object.put("smsController", smsController);
        body.put(object);
    }
}

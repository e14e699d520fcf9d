package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is passed through as a string, including time and place. Nothing is converted here.
 */
public final class PushRequest implements JsonArrayWriter {
    final String phone;
    final String pushPhone;
    final String time;
    final String place;

    public PushRequest(String phone, String pushPhone, String time, String place) {
        this.phone = phone;
        this.pushPhone = pushPhone;
        this.time = time;
        this.place = place;
    }

    @Override
    public int getMessageId() {
        return 19;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("pushPhone", pushPhone);
        object.put("time", time);
        object.put("place", place);
        body.put(object);
    }
}

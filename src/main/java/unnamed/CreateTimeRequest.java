package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateTimeRequest implements JsonArrayWriter {
    final long createTime;

    public CreateTimeRequest(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getMessageId() {
        return 32;
    }

    /**
     * Both values are sent as strings. For example, createTime 1700000000000 becomes
     * "1700000000000", and encrypt is "false", not a boolean.
     */
    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("createTime", String.valueOf(createTime));
        object.put("encrypt", "false");
        body.put(object);
    }
}

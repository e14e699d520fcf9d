package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateTimeOnlyRequest implements JsonArrayWriter {
    final long createTime;

    public CreateTimeOnlyRequest(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getMessageId() {
        return 33;
    }

    /**
     * createTime is sent as a decimal string. Unlike CreateTimeRequest, no encrypt key is added.
     */
    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("createTime", String.valueOf(createTime));
        body.put(object);
    }
}

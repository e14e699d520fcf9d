/*
 * Message 48 request whose body is one object holding the value and type given to the constructor.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VirusStatusRequest implements MessageRequest {
    final String value;
    final String type;

    public VirusStatusRequest(String value, String type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public void writeBody(JSONArray messageBodyjson) throws JSONException {
        JSONObject jobj = new JSONObject();
        jobj.put("", value);
        jobj.put("type", type);
        messageBodyjson.put(jobj);
    }

    @Override
    public int getMessageId() {
        return 48;
    }
}

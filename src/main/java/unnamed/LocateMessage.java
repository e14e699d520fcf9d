/*
 * Request that appends one JSON object, pairing the stored self phone with a given locate string,
 * to the caller's data array under message id 307.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocateMessage implements MessageRequest {

    final String locate;

    public LocateMessage(String locate) {
        this.locate = locate;
    }

    @Override
    public final void writeBody(JSONArray datasArr) throws JSONException {
        JSONObject data = new JSONObject();

        data.put("phone", HeartPreferences.getInstance().getSelfPhone());
        // Stored exactly as passed in; no format is checked here.
        data.put("locate", this.locate);
        datasArr.put(data);
    }

    @Override
    public final int getMessageId() {
        return 307;
    }
}

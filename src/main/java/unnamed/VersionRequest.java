/*
 * Request body for message id 200. It sends the version string, parsed as a yyyyMMdd date by
 * DateUtils.parseTime, in a single JSON object.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VersionRequest implements MessageRequest {

    final String version;

    public VersionRequest(String version) {
        this.version = version;
    }

    @Override
    public final void writeBody(JSONArray jsonArray) throws JSONException {
        JSONObject json = new JSONObject();
        String timeStr = this.version;
        // The version string must follow the yyyyMMdd pattern for the parse to work.
        json.put("version", DateUtils.parseTime(timeStr, "yyyyMMdd"));
        jsonArray.put(json);
    }

    @Override
    public final int getMessageId() {
        return 200;
    }
}

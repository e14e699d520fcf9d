/*
 * Carries a text message together with a package name and version. writeBody appends them to the
 * body array as a single JSON object keyed message, packageName and version, and getMessageId
 * returns 53.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppMessageRequest implements MessageRequest {
    public AppMessageRequest(String message, String packageName, String version) {
        this.message = message;
        this.packageName = packageName;
        this.version = version;
    }

    final String message;
    final String packageName;
    final String version;


    @Override
    public final void writeBody(JSONArray root) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("message", message);
        body.put("packageName", packageName);
        body.put("version", version);
        root.put(body);
    }

    @Override
    public final int getMessageId() {
        return 53;
    }
}

/*
 * Describes an app rating request. writeBody appends the constructor's package name, version and
 * rating word to the body array as one JSON object, and getMessageId returns 54.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppEvaluationRequest implements MessageRequest {
    public AppEvaluationRequest(String pkgName, String versionName, String evaluation) {
        this.packageName = pkgName;
        this.version = versionName;
        this.type = evaluation;
    }

    final String packageName;
    final String version;
    final String type;

    @Override
    public final void writeBody(JSONArray root) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("packageName", packageName);
        body.put("version", version);
        body.put("type", type);
        root.put(body);
    }

    @Override
    public final int getMessageId() {
        return 54;
    }
}

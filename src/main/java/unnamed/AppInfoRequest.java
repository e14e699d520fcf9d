/*
 * Asks the server for an app's info. writeBody appends one JSON object with the package name,
 * version and app name to the body array, and getMessageId gives 52; AppInfoFragment sends it and
 * AppInfoLoadCallback reads the reply.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoRequest implements MessageRequest {
    public AppInfoRequest(String packageName, String versionName, String appName) {
        this.packageName = packageName;
        this.version = versionName;
        this.appName = appName;
    }

    final String packageName;
    final String version;
    final String appName;


    @Override
    public final void writeBody(JSONArray root) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("packageName", packageName);
        body.put("version", version);
        body.put("appName", appName);
        root.put(body);
    }

    @Override
    public final int getMessageId() {
        return 52;
    }
}

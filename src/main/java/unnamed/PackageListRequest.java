package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one object per package name, in list order.
 */
final class PackageListRequest implements JsonArrayWriter {
    final List packageNames;

    PackageListRequest(List packageNames) {
        this.packageNames = packageNames;
    }

    @Override
    public int getMessageId() {
        return 38;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        // An empty list gives an empty body. A null list throws on size(), and a non-String
        // element throws ClassCastException.
        for (int i = 0; i < packageNames.size(); i++) {
            JSONObject object = new JSONObject();
            String packageName = (String) packageNames.get(i);
            object.put("packageName", packageName);
            body.put(object);
        }
    }
}

/* Part of the local stand-in gateway (see GatewayServer): the core messages - version check, feedback, statistics. */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class CoreHandlers {

    private CoreHandlers() {}

    static void register(GatewayServer server) {
        // 9: version check. Replies with the newest release stored in "releases" that is newer than the
        // client's versionCode, or with an empty body when there is none.
        server.on(9, (envelope, body, s) -> {
            int current = body.length() > 0 ? body.getJSONObject(0).optInt("versionCode") : envelope.optInt("versionCode");
            JSONObject newest = null;
            for (JSONObject release : s.table("releases")) {
                if (release.optInt("versionCode") > current
                        && (newest == null || release.optInt("versionCode") > newest.optInt("versionCode"))) {
                    newest = release;
                }
            }
            return newest == null ? new JSONArray() : new JSONArray().put(newest);
        });
        // 10: feedback. Stored; status 1 once the question is kept.
        server.on(10, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            boolean kept = item.optString("content").trim().length() > 0;
            if (kept) {
                s.table("feedback").add(item);
            }
            return new JSONArray().put(new JSONObject().put("status", kept ? 1 : 0));
        });
        // 400: statistics upload. Counts per event id are summed.
        server.on(400, (envelope, body, s) -> {
            List<JSONObject> counts = s.table("statistics");
            for (int i = 0; i < body.length(); i++) {
                JSONObject event = body.getJSONObject(i);
                JSONObject row = find(counts, "userEventId", event.optString("userEventId"));
                if (row == null) {
                    counts.add(row = new JSONObject().put("userEventId", event.optString("userEventId")).put("count", 0));
                }
                row.put("count", row.optInt("count") + event.optInt("count"));
            }
            return new JSONArray().put(new JSONObject().put("received", body.length()));
        });
    }

    static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject row : rows) {
            if (value.equals(row.optString(key))) {
                return row;
            }
        }
        return null;
    }
}

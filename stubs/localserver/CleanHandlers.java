/*
 * Part of the local stand-in gateway (see GatewayServer): the clean-up area's messages - the answer to a
 * heart-connect permission request, and the URL check of bookmarks and typed addresses. Unsafe addresses are
 * published by the run in "badUrls" {url (or a host), threatType, desprition}.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;

final class CleanHandlers {

    private CleanHandlers() {}

    static void register(GatewayServer server) {
        // 29: permission answer {followPhone, phone, type, status "1"/"2", operation}: see HeartHandlers.permissionAnswer.
        server.on(29, (envelope, body, s) -> {
            HeartHandlers.permissionAnswer(s, envelope, body.getJSONObject(0));
            return new JSONArray();
        });
        // 56: URL check [{url}...] -> only the unsafe ones, [{url, desprition, summary, description, threatType,
        // resultCode 1}]: a URL is unsafe when a "badUrls" row names it or its host. Every check is kept in "urlChecks".
        server.on(56, (envelope, body, s) -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < body.length(); i++) {
                String url = body.getJSONObject(i).optString("url");
                s.table("urlChecks").add(new JSONObject().put("url", url).put("time", System.currentTimeMillis()));
                JSONObject bad = null;
                for (JSONObject row : s.table("badUrls")) {
                    if (row.optString("url").equalsIgnoreCase(url) || row.optString("url").equalsIgnoreCase(host(url))) {
                        bad = row;
                    }
                }
                if (bad != null) {
                    out.put(new JSONObject().put("url", url).put("desprition", bad.optString("desprition"))
                            .put("summary", url).put("description", bad.optString("desprition"))
                            .put("threatType", bad.optString("threatType")).put("resultCode", 1));
                }
            }
            return out;
        });
    }

    static String host(String url) {
        try {
            String host = new URI(url.contains("://") ? url : "http://" + url).getHost();
            return host == null ? url : host;
        } catch (Exception e) {
            return url;
        }
    }
}

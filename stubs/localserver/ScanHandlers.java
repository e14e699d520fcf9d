/*
 * Part of the local stand-in gateway (see GatewayServer): the security-scan messages - cloud md5 verdicts,
 * sample uploads, app ratings, the download list, the message centre and virus warnings. Verdicts and lists
 * only the vendor holds are published by the run: "virusMd5" {md5, virusName, affected, attack, impact, detail},
 * "appDetails" {packageName, detail}, "softList" {name, packageName, version, fileUrl, imgUrl, md5, size,
 * descrition}, "messages" {subject, description, jumpUrl, createTime, downImageUrl, createUser},
 * "virusWarnings" {id, detail, date}, and the Qihoo engine's virus data "virusDb" {version, file}.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ScanHandlers {

    private ScanHandlers() {}

    static void register(GatewayServer server) {
        // 7: cloud scan [{md5}...] -> the "virusMd5" rows whose md5 matches (ignoring case); clean files get none.
        server.on(7, (envelope, body, s) -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < body.length(); i++) {
                JSONObject hit = virus(s, body.getJSONObject(i).optString("md5"));
                if (hit != null) {
                    out.put(hit);
                }
            }
            return out;
        });
        // 48: virus status of one value [{"": md5, type}] -> [{status 1 known virus / 0}].
        server.on(48, (envelope, body, s) -> new JSONArray().put(new JSONObject()
                .put("status", virus(s, body.getJSONObject(0).optString("")) != null ? 1 : 0)));
        // 49: sample upload [{md5, name}] (the file rides along in the multipart upload): kept in "samples",
        // counted per md5 -> [{md5, uploads}].
        server.on(49, (envelope, body, s) -> {
            JSONObject item = body.length() > 0 ? body.getJSONObject(0) : new JSONObject();
            JSONObject row = CoreHandlers.find(s.table("samples"), "md5", item.optString("md5"));
            if (row == null) {
                s.table("samples").add(row = new JSONObject().put("md5", item.optString("md5")).put("uploads", 0));
            }
            row.put("name", item.optString("name")).put("uploads", row.optInt("uploads") + 1);
            return new JSONArray().put(new JSONObject().put("md5", row.optString("md5")).put("uploads", row.optInt("uploads")));
        });
        // 52: app info [{packageName, version, appName}] -> [{packageName, like, unlike, normal, popular (all votes),
        // detail}] from the votes of 54 and the "appDetails" row of the package.
        server.on(52, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String pkg = item.optString("packageName");
            JSONObject votes = CoreHandlers.find(s.table("appVotes"), "packageName", pkg);
            JSONObject detail = CoreHandlers.find(s.table("appDetails"), "packageName", pkg);
            JSONObject reply = new JSONObject().put("packageName", pkg).put("detail", detail == null ? "" : detail.optString("detail"));
            int all = 0;
            for (String kind : new String[]{"like", "unlike", "normal"}) {
                int n = votes == null ? 0 : votes.optInt(kind);
                reply.put(kind, n);
                all += n;
            }
            return new JSONArray().put(reply.put("popular", all));
        });
        // 54: vote [{packageName, version, type like/unlike/normal}], one per device and package (a new vote
        // replaces the device's old one), counted in "appVotes".
        server.on(54, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String pkg = item.optString("packageName");
            String type = item.optString("type");
            if (!type.matches("like|unlike|normal")) {
                throw new GatewayServer.Fault(400, "unknown vote " + type);
            }
            JSONObject votes = CoreHandlers.find(s.table("appVotes"), "packageName", pkg);
            if (votes == null) {
                s.table("appVotes").add(votes = new JSONObject().put("packageName", pkg).put("voters", new JSONObject()));
            }
            JSONObject voters = votes.getJSONObject("voters");
            String key = envelope.optString("key");
            if (voters.has(key)) {
                votes.put(voters.getString(key), votes.optInt(voters.getString(key)) - 1);
            }
            voters.put(key, type);
            votes.put(type, votes.optInt(type) + 1);
            return new JSONArray().put(new JSONObject().put("packageName", pkg).put(type, votes.optInt(type)));
        });
        // 53: with no body, the download list published in "softList"; with [{message, packageName, version}] an
        // app message, kept in "appMessages".
        server.on(53, (envelope, body, s) -> {
            if (body.length() > 0) {
                s.table("appMessages").add(body.getJSONObject(0).put("key", envelope.optString("key")));
                return new JSONArray();
            }
            return new JSONArray(s.table("softList"));
        });
        // 41: message centre page {currentPageNo (from 1), pageSize} of "messages", newest createTime first.
        server.on(41, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            List<JSONObject> rows = new ArrayList<>(s.table("messages"));
            Collections.sort(rows, (a, b) -> Long.compare(b.optLong("createTime"), a.optLong("createTime")));
            int size = Math.max(1, item.optInt("pageSize", 10));
            int from = Math.max(0, item.optInt("currentPageNo", 1) - 1) * size;
            return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        });
        // 46: the virus warnings published in "virusWarnings", newest first.
        server.on(46, (envelope, body, s) -> {
            List<JSONObject> rows = new ArrayList<>(s.table("virusWarnings"));
            Collections.sort(rows, (a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
            return new JSONArray(rows);
        });
    }

    /**
     * The Qihoo update stand-in's question (GET /qihoo/update?version=<the engine's data version>): {version, url}
     * of the newest "virusDb" row newer than that version, url where /files serves its file; {} when there is none.
     */
    static JSONObject virusDbUpdate(GatewayServer s, String version) {
        synchronized (s) {
            JSONObject newest = null;
            for (JSONObject row : s.table("virusDb")) {
                if (row.optLong("version") > Long.parseLong(version) && (newest == null || row.optLong("version") > newest.optLong("version"))) {
                    newest = row;
                }
            }
            JSONObject reply = new JSONObject();
            if (newest != null) {
                try {
                    reply.put("version", newest.optLong("version")).put("url", s.url() + "/files/virusDb/" + s.table("virusDb").indexOf(newest));
                } catch (org.json.JSONException ignored) {
                    // Literal keys never fail.
                }
            }
            return reply;
        }
    }

    static JSONObject virus(GatewayServer s, String md5) {
        for (JSONObject row : s.table("virusMd5")) {
            if (row.optString("md5").equalsIgnoreCase(md5)) {
                return row;
            }
        }
        return null;
    }
}

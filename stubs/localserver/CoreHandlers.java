/*
 * Part of the local stand-in gateway (see GatewayServer): the core messages - device registration, version check,
 * feedback, statistics, crash reports, and the account: SMS code, login, logout, password accounts.
 * "users" holds one row per phone: {phone, key (device of the last login), loggedIn, registrationID, geTuiID,
 * createDate, passWord, passWordProblem, passWordSolution, smsController, score ...}.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;

final class CoreHandlers {

    private CoreHandlers() {}

    private static final Random RANDOM = new Random();

    static void register(GatewayServer server) {
        // 1: device registration at start-up {channel, brand, product}. The device (envelope key) is kept in
        // "devices" with what it reported.
        server.on(1, (envelope, body, s) -> {
            JSONObject item = body.optJSONObject(0);
            String key = envelope.optString("key");
            JSONObject device = find(s.table("devices"), "key", key);
            if (device == null) {
                s.table("devices").add(device = new JSONObject().put("key", key).put("firstSeen", System.currentTimeMillis()));
            }
            device.put("imei", envelope.optString("imei")).put("model", envelope.optString("model"))
                    .put("versionCode", envelope.optInt("versionCode"));
            if (item != null) {
                device.put("channel", item.optString("channel")).put("brand", item.optString("brand"))
                        .put("product", item.optString("product"));
            }
            return new JSONArray();
        });
        // 55: how many devices have registered (message 1) -> [{userCount}].
        server.on(55, (envelope, body, s) ->
                new JSONArray().put(new JSONObject().put("userCount", s.table("devices").size())));
        // 9: version check. Replies with the newest release stored in "releases" {versionCode, descrition, updateLog,
        // file (the package)} that is newer than the client's versionCode, in the fields the app reads: the package's
        // md5 under the blank key, its size in bytes and the updateUrl that serves it; an empty body when there is none.
        server.on(9, (envelope, body, s) -> {
            int current = body.length() > 0 ? body.getJSONObject(0).optInt("versionCode") : envelope.optInt("versionCode");
            JSONObject newest = null;
            for (JSONObject release : s.table("releases")) {
                if (release.optInt("versionCode") > current
                        && (newest == null || release.optInt("versionCode") > newest.optInt("versionCode"))) {
                    newest = release;
                }
            }
            if (newest == null) {
                return new JSONArray();
            }
            File apk = new File(newest.optString("file"));
            return new JSONArray().put(new JSONObject().put("", md5(apk)).put("descrition", newest.optString("descrition"))
                    .put("size", apk.length()).put("updateUrl", s.url() + "/files/releases/" + s.table("releases").indexOf(newest))
                    .put("updateLog", newest.optString("updateLog")).put("versionCode", newest.optInt("versionCode")));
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
        // 11: function click counts {startTime, endTime, funcsList:[{funType, clickCount}]}; summed per funType
        // in "functionStats".
        server.on(11, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            JSONArray funcs = item.optJSONArray("funcsList");
            List<JSONObject> counts = s.table("functionStats");
            for (int i = 0; funcs != null && i < funcs.length(); i++) {
                JSONObject func = funcs.getJSONObject(i);
                JSONObject row = find(counts, "funType", func.optString("funType"));
                if (row == null) {
                    counts.add(row = new JSONObject().put("funType", func.optString("funType")).put("clickCount", 0));
                }
                row.put("clickCount", row.optInt("clickCount") + func.optInt("clickCount"));
                row.put("endTime", item.optString("endTime"));
            }
            return new JSONArray();
        });
        // 102: crash report {detail, date} (the log file rides along in the multipart upload); kept in "crashes".
        server.on(102, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            s.table("crashes").add(new JSONObject().put("key", envelope.optString("key"))
                    .put("detail", item.optString("detail")).put("date", item.opt("date")));
            return new JSONArray();
        });
        // 14: SMS login code for {phone}. A six-digit code is issued and kept in "codes" (the run reads it
        // there, as a user reads the SMS); a newer code replaces the older one.
        server.on(14, (envelope, body, s) -> {
            String phone = body.getJSONObject(0).optString("phone").trim();
            if (!phone.matches("\\d{5,15}")) {
                throw new GatewayServer.Fault(400, "bad phone " + phone);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JSONObject row = find(s.table("codes"), "phone", phone);
            if (row == null) {
                s.table("codes").add(row = new JSONObject().put("phone", phone));
            }
            row.put("code", code).put("issued", System.currentTimeMillis()).put("used", false);
            return new JSONArray();
        });
        // 15: login {phone, code, type, registrationID, geTuiID, channel, brand, product[, heartLoginExempt]}.
        // Type "1" needs the unused code issued by 14 for that phone (else 400); type "2" needs an exemption
        // {uid, m, cr} published in "exemptions" for the phone; type "0" only records a phone met in an SMS
        // (no login). The user row keeps the push ids and this device; reply [{createDate, scanNumber, scanSMS}]
        // with the traffic query number/text published in "trafficQuery" for the phone's prefix, if any.
        server.on(15, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String phone = item.optString("phone");
            String type = item.optString("type");
            if ("1".equals(type)) {
                JSONObject code = find(s.table("codes"), "phone", phone);
                if (code == null || code.optBoolean("used") || !code.optString("code").equals(item.optString("code"))) {
                    throw new GatewayServer.Fault(400, "wrong code");
                }
                code.put("used", true);
            } else if ("2".equals(type)) {
                JSONObject exempt = item.optJSONObject("heartLoginExempt");
                JSONObject granted = find(s.table("exemptions"), "phone", phone);
                if (exempt == null || granted == null || !granted.optString("uid").equals(exempt.optString("uid"))
                        || !granted.optString("cr").equals(exempt.optString("cr"))) {
                    throw new GatewayServer.Fault(400, "exemption refused");
                }
            } else if (!"0".equals(type)) {
                throw new GatewayServer.Fault(400, "unknown login type " + type);
            }
            JSONObject user = user(s, phone);
            if (!"0".equals(type)) {
                user.put("loggedIn", true).put("key", envelope.optString("key"))
                        .put("registrationID", item.optString("registrationID"))
                        .put("geTuiID", item.optString("geTuiID")).put("lastLogin", System.currentTimeMillis());
            }
            JSONObject reply = new JSONObject().put("createDate", user.optLong("createDate"));
            JSONObject query = null;
            for (JSONObject row : s.table("trafficQuery")) {
                if (phone.startsWith(row.optString("prefix")) && (query == null
                        || row.optString("prefix").length() > query.optString("prefix").length())) {
                    query = row;
                }
            }
            if (query != null) {
                reply.put("scanNumber", query.optString("scanNumber")).put("scanSMS", query.optString("scanSMS"));
            }
            return new JSONArray().put(reply);
        });
        // 39: logout {phone}: the user stays known but is no longer logged in nor reachable by push ->
        // [{status 1}] when it was logged in, [{status 0}] otherwise.
        server.on(39, (envelope, body, s) -> {
            JSONObject user = find(s.table("users"), "phone", body.getJSONObject(0).optString("phone"));
            boolean was = user != null && user.optBoolean("loggedIn");
            if (user != null) {
                user.put("loggedIn", false).put("key", "").put("registrationID", "").put("geTuiID", "");
            }
            return new JSONArray().put(new JSONObject().put("status", was ? 1 : 0));
        });
        // 61: password account {phone, passWord, passWordProblem, passWordSolution}; 10000 when the name has one.
        server.on(61, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            JSONObject user = find(s.table("users"), "phone", item.optString("phone"));
            if (user != null && user.optString("passWord").length() > 0) {
                throw new GatewayServer.Fault(10000, "name taken");
            }
            user(s, item.optString("phone")).put("passWord", item.optString("passWord"))
                    .put("passWordProblem", item.optString("passWordProblem"))
                    .put("passWordSolution", item.optString("passWordSolution"));
            return new JSONArray();
        });
        // 62: password login {phone, passWord}: 10003 unknown name, 10001 wrong password, else logged in here.
        server.on(62, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            JSONObject user = passwordUser(s, item.optString("phone"));
            if (!user.optString("passWord").equals(item.optString("passWord"))) {
                throw new GatewayServer.Fault(10001, "wrong password");
            }
            user.put("loggedIn", true).put("key", envelope.optString("key")).put("lastLogin", System.currentTimeMillis());
            return new JSONArray().put(new JSONObject().put("createDate", user.optLong("createDate")));
        });
        // 63: password reset {phone, passWord (new), passWordProblem, passWordSolution}: 10003 unknown name,
        // 10002 when the answer differs from the stored one.
        server.on(63, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            JSONObject user = passwordUser(s, item.optString("phone"));
            if (!user.optString("passWordSolution").equals(item.optString("passWordSolution"))) {
                throw new GatewayServer.Fault(10002, "wrong answer");
            }
            user.put("passWord", item.optString("passWord"));
            return new JSONArray();
        });
        // 64: is this name a password account? -> [{passWordProblem}], or 10003.
        server.on(64, (envelope, body, s) -> {
            JSONObject user = passwordUser(s, body.getJSONObject(0).optString("phone"));
            return new JSONArray().put(new JSONObject().put("phone", user.optString("phone"))
                    .put("passWordProblem", user.optString("passWordProblem")));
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

    /** The hex md5 of a file. */
    static String md5(File file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user row of a phone, made on first use with its creation time. */
    static JSONObject user(GatewayServer s, String phone) throws org.json.JSONException {
        JSONObject user = find(s.table("users"), "phone", phone);
        if (user == null) {
            s.table("users").add(user = new JSONObject().put("phone", phone).put("createDate", System.currentTimeMillis())
                    .put("loggedIn", false));
        }
        return user;
    }

    /** The user with a password account, or a 10003 refusal. */
    static JSONObject passwordUser(GatewayServer s, String phone) {
        JSONObject user = find(s.table("users"), "phone", phone);
        if (user == null || user.optString("passWord").length() == 0) {
            throw new GatewayServer.Fault(10003, "unknown user");
        }
        return user;
    }

    /** Whether a phone is logged in on some device now. */
    static boolean online(GatewayServer s, String phone) {
        JSONObject user = find(s.table("users"), "phone", phone);
        return user != null && user.optBoolean("loggedIn");
    }

    /** Rows whose key holds the value. */
    static List<JSONObject> all(List<JSONObject> rows, String key, String value) {
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject row : rows) {
            if (value.equals(row.optString(key))) {
                out.add(row);
            }
        }
        return out;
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

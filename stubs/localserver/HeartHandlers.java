/*
 * Part of the local stand-in gateway (see GatewayServer): the heart-connect messages - invitations and their
 * answers, the connection list, permissions, locating, safety reports, net-control plans, missed pushes - and
 * the banners and sign-in points. "relations" holds one row per direction of a connection, seen from its owner:
 * {phone (owner), followPhone (the other), followRole, followLabel, followGroup, status "0" asked / "1" agreed /
 * "2" refused, connectTime, swindleWarn, lookeNetworkContent, networkController, lookPlace, lookFlow (what the
 * owner may do for the other), safeguard, cycle, isNetworkController, dateArray}.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class HeartHandlers {

    private HeartHandlers() {}

    static final String[] RIGHTS = {"swindleWarn", "lookeNetworkContent", "networkController", "lookPlace", "lookFlow"};

    static void register(GatewayServer server) {
        // 16: invitation {phone, followPhone, followRole[, followLabel, followGroup]}. 10101 when followPhone never
        // logged in, 400 when it is logged out, 10102 when an invitation waits already; else both directions are
        // stored as asked ("0") and push 1 {phone, followPhone, followRole} goes to followPhone.
        server.on(16, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String phone = item.optString("phone");
            String followPhone = item.optString("followPhone");
            if (CoreHandlers.find(s.table("users"), "phone", followPhone) == null
                    || !CoreHandlers.find(s.table("users"), "phone", followPhone).has("lastLogin")) {
                throw new GatewayServer.Fault(10101, "unknown user");
            }
            if (!CoreHandlers.online(s, followPhone)) {
                throw new GatewayServer.Fault(400, "offline");
            }
            JSONObject mine = relation(s, phone, followPhone);
            if (mine != null && "0".equals(mine.optString("status"))) {
                throw new GatewayServer.Fault(10102, "already asked");
            }
            JSONObject theirs = relation(s, followPhone, phone);
            if (mine == null) {
                s.table("relations").add(mine = newRelation(phone, followPhone));
            }
            if (theirs == null) {
                s.table("relations").add(theirs = newRelation(followPhone, phone));
            }
            mine.put("followRole", item.optString("followRole")).put("status", "0").put("inviter", phone);
            theirs.put("followRole", item.optString("followRole")).put("status", "0").put("inviter", phone);
            if (item.has("followLabel")) {
                mine.put("followLabel", item.optString("followLabel")).put("followGroup", item.optString("followGroup"));
            }
            s.pushToPhone(followPhone, 1, new JSONObject().put("phone", phone).put("followPhone", followPhone)
                    .put("followRole", item.optString("followRole")));
            return new JSONArray();
        });
        // 23: the invited answers {followPhone (invited), phone (inviter), status "1"/"2"}: both directions take
        // the status and connect time; push 2 {phone, followPhone, followRole, status} tells the inviter.
        server.on(23, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String inviter = item.optString("phone");
            String invited = item.optString("followPhone");
            JSONObject mine = relation(s, inviter, invited);
            JSONObject theirs = relation(s, invited, inviter);
            if (mine == null || theirs == null) {
                throw new GatewayServer.Fault(404, "no invitation");
            }
            String status = item.optString("status");
            long now = System.currentTimeMillis();
            mine.put("status", status).put("connectTime", now);
            theirs.put("status", status).put("connectTime", now);
            s.pushToPhone(inviter, 2, new JSONObject().put("phone", inviter).put("followPhone", invited)
                    .put("followRole", mine.optString("followRole")).put("status", status));
            return new JSONArray().put(new JSONObject().put("status", status));
        });
        // 17: the connections of {phone[, followPhone]}, as the owner sees them, each with isLogin of the other.
        server.on(17, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String phone = item.optString("phone");
            String followPhone = item.optString("followPhone");
            JSONArray out = new JSONArray();
            for (JSONObject row : CoreHandlers.all(s.table("relations"), "phone", phone)) {
                if (followPhone.length() == 0 || followPhone.equals(row.optString("followPhone"))) {
                    out.put(new JSONObject(row.toString()).put("isLogin", CoreHandlers.online(s, row.optString("followPhone"))));
                }
            }
            return out;
        });
        // 40: {followPhone, phone} ends the connection both ways; push 17 {phone} tells followPhone.
        server.on(40, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String phone = item.optString("phone");
            String followPhone = item.optString("followPhone");
            boolean had = s.table("relations").remove(relation(s, phone, followPhone));
            had |= s.table("relations").remove(relation(s, followPhone, phone));
            if (had) {
                s.pushToPhone(followPhone, 17, new JSONObject().put("phone", phone));
            }
            return new JSONArray();
        });
        // 101: {phone, followPhone, followGroup} files the connection under a group.
        server.on(101, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            connected(s, item.optString("phone"), item.optString("followPhone")).put("followGroup", item.optString("followGroup"));
            return new JSONArray();
        });
        // 28: {followPhone, phone, operation, type, <type>: bool} changes what phone may do for followPhone ("all" =
        // every right): operation 1 is phone asking (from its "I can" tab), 2 is followPhone granting (its "he can"
        // tab). Push 18 {phone, followPhone, operation, type, <type>, typeValue, notification "", oldOrNew} goes to
        // the other side, whose answer (29) sets the right.
        server.on(28, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String phone = item.optString("phone");
            String followPhone = item.optString("followPhone");
            connected(s, phone, followPhone);
            String type = item.optString("type");
            boolean value = item.optBoolean(type);
            String target = item.optInt("operation") == 2 ? phone : followPhone;
            s.pushToPhone(target, 18, new JSONObject().put("phone", phone).put("followPhone", followPhone)
                    .put("operation", item.optInt("operation")).put("type", type).put(type, value)
                    .put("typeValue", value).put("notification", "").put("oldOrNew", false));
            return new JSONArray();
        });
        // 19: safety report {phone, pushPhone, time, place}: push 4 {pushPhone, phone, place, followRole} to pushPhone.
        server.on(19, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            JSONObject row = connected(s, item.optString("phone"), item.optString("pushPhone"));
            s.table("safeReports").add(item);
            s.pushToPhone(item.optString("pushPhone"), 4, new JSONObject().put("pushPhone", item.optString("pushPhone"))
                    .put("phone", item.optString("phone")).put("place", item.optString("place"))
                    .put("time", item.optString("time")).put("followRole", row.optString("followRole")));
            return new JSONArray();
        });
        // 30: {phone, targetPhone, requestType "2" SMS text / "3" locate, requestTime} -> [{status 1 ok / 2 not
        // found / 3 no right / 4 offline, duanxin}]. "2" looks up the fraud SMS targetPhone reported (35) at that
        // time; "3" needs lookPlace and pushes 10 {phone, msg, connectTime} to targetPhone, which answers with 31.
        server.on(30, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String phone = item.optString("phone");
            String target = item.optString("targetPhone");
            JSONObject row = relation(s, phone, target);
            JSONObject reply = new JSONObject().put("status", 1);
            if (!phone.equals(target) && (row == null || !"1".equals(row.optString("status")))) {
                return new JSONArray().put(reply.put("status", 3));
            }
            if ("2".equals(item.optString("requestType"))) {
                for (JSONObject report : CoreHandlers.all(s.table("fraudSms"), "phone", target)) {
                    if (report.optLong("requestTime") == item.optLong("requestTime")) {
                        return new JSONArray().put(reply.put("duanxin", report.optString("msg")));
                    }
                }
                return new JSONArray().put(reply.put("status", 2));
            }
            if (!phone.equals(target) && !row.optBoolean("lookPlace")) {
                return new JSONArray().put(reply.put("status", 3));
            }
            if (!CoreHandlers.online(s, target)) {
                return new JSONArray().put(reply.put("status", 4));
            }
            s.table("locateRequests").add(new JSONObject().put("phone", phone).put("targetPhone", target)
                    .put("requestTime", item.optLong("requestTime")));
            s.pushToPhone(target, 10, new JSONObject().put("phone", phone).put("msg", phone + "请求查看您的位置")
                    .put("connectTime", item.optLong("requestTime")));
            return new JSONArray().put(reply);
        });
        // 31: location answer {phone (located), targetPhone (asker), requestType, requestTime, addr, msg, longitude,
        // latitude}: kept in "locations"; push 16 {phone, msg, addr, longitude, latitude} to the asker when it is
        // another phone that asked.
        server.on(31, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            s.table("locations").add(item);
            String asker = item.optString("targetPhone");
            if (!asker.equals(item.optString("phone")) && asker.length() > 0) {
                s.pushToPhone(asker, 16, new JSONObject().put("phone", item.optString("phone"))
                        .put("msg", item.optString("msg")).put("addr", item.optString("addr"))
                        .put("longitude", item.optDouble("longitude")).put("latitude", item.optDouble("latitude")));
            }
            return new JSONArray();
        });
        // 35: fraud SMS report {phone, defraudphone, msg, requestTime}: kept in "fraudSms"; push 20 {phone, address,
        // msg, date} to every agreed connection that may receive phone's fraud warnings (swindleWarn).
        server.on(35, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String phone = item.optString("phone");
            s.table("fraudSms").add(item);
            for (JSONObject row : CoreHandlers.all(s.table("relations"), "followPhone", phone)) {
                if ("1".equals(row.optString("status")) && row.optBoolean("swindleWarn")) {
                    s.pushToPhone(row.optString("phone"), 20, new JSONObject().put("phone", phone)
                            .put("address", item.optString("defraudphone")).put("msg", item.optString("msg"))
                            .put("date", item.optLong("requestTime")));
                }
            }
            return new JSONArray();
        });
        // 27: net-control plan {phone, followPhone, safeguard, cycle, isNetworkController, dateArray}, stored on the
        // connection; needs the networkController right (403 otherwise).
        server.on(27, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            JSONObject row = connected(s, item.optString("phone"), item.optString("followPhone"));
            if (!row.optBoolean("networkController")) {
                throw new GatewayServer.Fault(403, "没有帮TA管网的权限");
            }
            for (String key : new String[]{"safeguard", "cycle", "isNetworkController", "dateArray"}) {
                row.put(key, item.opt(key));
            }
            return new GatewayServer.Reply(new JSONArray(), "上网计划已保存");
        });
        // 34: {phone, followPhone} -> the plan stored by 27 for this pair (either direction), or an empty body.
        server.on(34, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String phone = item.optString("phone");
            String followPhone = item.optString("followPhone");
            for (JSONObject row : new JSONObject[]{relation(s, phone, followPhone), relation(s, followPhone, phone)}) {
                if (row != null && row.has("dateArray")) {
                    JSONObject plan = new JSONObject().put("phone", row.optString("phone")).put("followPhone", row.optString("followPhone"));
                    for (String key : new String[]{"safeguard", "cycle", "isNetworkController", "dateArray"}) {
                        plan.put(key, row.opt(key));
                    }
                    return new JSONArray().put(plan);
                }
            }
            return new JSONArray();
        });
        // 32 recording {createTime, encrypt} -> [{url, size, encrypt}] of the recording published in "recordings"
        // with that createTime, or 404.
        // 33 is the same lookup without the encrypt flag.
        GatewayServer.Handler recording = (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            JSONObject rec = CoreHandlers.find(s.table("recordings"), "createTime", item.optString("createTime"));
            if (rec == null) {
                throw new GatewayServer.Fault(404, "no recording");
            }
            return new JSONArray().put(new JSONObject().put("url", rec.optString("url")).put("size", rec.optLong("size"))
                    .put("encrypt", rec.optString("encrypt", item.optString("encrypt", "false"))));
        };
        server.on(32, recording);
        server.on(33, recording);
        // 307: own location text {phone, locate}, kept on the user row (locate, locateTime).
        server.on(307, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            CoreHandlers.user(s, item.optString("phone")).put("locate", item.optString("locate"))
                    .put("locateTime", System.currentTimeMillis());
            return new JSONArray();
        });
        // 38: [{packageName}...] -> the per-app daily flow figures published in "appFlow" {packageName,
        // dayFlowScopeStart, dayFlowScopeEnd, dayFlowPercent} for the asked packages.
        server.on(38, (envelope, body, s) -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < body.length(); i++) {
                JSONObject row = CoreHandlers.find(s.table("appFlow"), "packageName", body.getJSONObject(i).optString("packageName"));
                if (row != null) {
                    out.put(row);
                }
            }
            return out;
        });
        // 103: {phone, smsController} stores the SMS-inform switch; 105 {phone} reads it. Both -> [{smsController}].
        server.on(103, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            CoreHandlers.user(s, item.optString("phone")).put("smsController", item.optBoolean("smsController"));
            return new JSONArray().put(new JSONObject().put("smsController", item.optBoolean("smsController")));
        });
        server.on(105, (envelope, body, s) -> {
            JSONObject user = CoreHandlers.find(s.table("users"), "phone", body.getJSONObject(0).optString("phone"));
            return new JSONArray().put(new JSONObject().put("smsController", user != null && user.optBoolean("smsController")));
        });
        // 22: push acknowledgement {action, messageId}: the push with that action no longer counts as missed.
        server.on(22, (envelope, body, s) -> {
            JSONObject row = CoreHandlers.find(s.table("pushes"), "action", body.getJSONObject(0).optString("action"));
            if (row != null) {
                row.put("acked", true).put("channel", body.getJSONObject(0).optString("messageId"));
            }
            return new JSONArray();
        });
        // 42 and 301: the pushes of {phone} not yet acknowledged, as [{id: action, content: payload text}].
        GatewayServer.Handler missed = (envelope, body, s) -> {
            JSONArray out = new JSONArray();
            for (JSONObject row : CoreHandlers.all(s.table("pushes"), "phone", body.getJSONObject(0).optString("phone"))) {
                if (!row.optBoolean("acked")) {
                    out.put(new JSONObject().put("id", row.optString("action")).put("content", row.getJSONObject("payload").toString()));
                }
            }
            return out;
        };
        server.on(42, missed);
        server.on(301, missed);
        // 2: banners for {place "index"/"heart"}: the rows published in "banners" {place, type, imageUrl, rule,
        // sortNum} for that place (or for every place when they name none).
        server.on(2, (envelope, body, s) -> {
            String place = body.length() > 0 ? body.getJSONObject(0).optString("place") : "";
            JSONArray out = new JSONArray();
            for (JSONObject row : s.table("banners")) {
                if (!row.has("place") || row.optString("place").equals(place)) {
                    out.put(row);
                }
            }
            return out;
        });
        // 303: sign-in {phone, strategyId} under a strategy published in "strategies" {strategyId, score, type,
        // describe}: once per day it adds the score to the user's sum -> [{status 1, score, sum, sort, type,
        // describe}]; again the same day, or for an unknown strategy or phone, status 0.
        server.on(303, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            JSONObject user = CoreHandlers.find(s.table("users"), "phone", item.optString("phone"));
            JSONObject strategy = CoreHandlers.find(s.table("strategies"), "strategyId", item.optString("strategyId"));
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            JSONObject reply = new JSONObject().put("status", 0);
            if (user != null && strategy != null && !today.equals(user.optString("signDay"))) {
                String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
                user.put("continueDate", yesterday.equals(user.optString("signDay")) ? user.optInt("continueDate") + 1 : 1);
                user.put("signDay", today).put("score", user.optInt("score") + strategy.optInt("score"));
                reply.put("status", 1).put("score", strategy.optInt("score"));
            }
            if (user != null) {
                reply.put("sum", user.optInt("score")).put("sort", rank(s, user));
            }
            if (strategy != null) {
                reply.put("type", strategy.optInt("type")).put("describe", strategy.optString("describe"));
            }
            return new JSONArray().put(reply);
        });
        // 304: sign-in state {phone, strategyId} -> [{status 1 signed today / 0, sum, continueDate, nextScore, type}].
        server.on(304, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            JSONObject user = CoreHandlers.find(s.table("users"), "phone", item.optString("phone"));
            JSONObject strategy = CoreHandlers.find(s.table("strategies"), "strategyId", item.optString("strategyId"));
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            boolean signed = user != null && today.equals(user.optString("signDay"));
            return new JSONArray().put(new JSONObject().put("status", signed ? 1 : 0)
                    .put("sum", user == null ? 0 : user.optInt("score"))
                    .put("continueDate", user == null ? 0 : user.optInt("continueDate"))
                    .put("nextScore", strategy == null ? 0 : strategy.optInt("score"))
                    .put("type", strategy == null ? 0 : strategy.optInt("type")));
        });
        // 306: ranking {phone, count} -> [{sort (phone's place), Sum (its points), topList: [{phone, phonesum}]}]
        // of the count best users by points.
        server.on(306, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            List<JSONObject> users = byScore(s);
            JSONArray top = new JSONArray();
            for (int i = 0; i < users.size() && i < item.optInt("count", 100); i++) {
                top.put(new JSONObject().put("phone", users.get(i).optString("phone")).put("phonesum", users.get(i).optInt("score")));
            }
            JSONObject user = CoreHandlers.find(s.table("users"), "phone", item.optString("phone"));
            return new JSONArray().put(new JSONObject().put("sort", user == null ? 0 : rank(s, user))
                    .put("Sum", user == null ? 0 : user.optInt("score")).put("topList", top));
        });
    }

    static JSONObject newRelation(String phone, String followPhone) throws JSONException {
        JSONObject row = new JSONObject().put("phone", phone).put("followPhone", followPhone).put("status", "0")
                .put("connectTime", System.currentTimeMillis());
        for (String right : RIGHTS) {
            row.put(right, false);
        }
        return row;
    }

    static JSONObject relation(GatewayServer s, String phone, String followPhone) {
        for (JSONObject row : CoreHandlers.all(s.table("relations"), "phone", phone)) {
            if (followPhone.equals(row.optString("followPhone"))) {
                return row;
            }
        }
        return null;
    }

    /** The agreed connection phone -> followPhone, or a 404 refusal. */
    static JSONObject connected(GatewayServer s, String phone, String followPhone) {
        JSONObject row = relation(s, phone, followPhone);
        if (row == null || !"1".equals(row.optString("status"))) {
            throw new GatewayServer.Fault(404, "not connected");
        }
        return row;
    }

    /** The phone logged in on the device that sent the envelope, or "". */
    static String senderPhone(GatewayServer s, JSONObject envelope) {
        JSONObject user = CoreHandlers.find(s.table("users"), "key", envelope.optString("key"));
        return user == null ? "" : user.optString("phone");
    }

    /**
     * Answer to a permission request (message 29) {followPhone, phone, type, status "1"/"2", operation}: a yes
     * sets the right ("all" = every right) of phone over followPhone to operation == 1, and push 19 with the
     * same fields and typeValue goes back to the asker.
     */
    static void permissionAnswer(GatewayServer s, JSONObject envelope, JSONObject item) throws JSONException {
        String phone = item.optString("phone");
        String followPhone = item.optString("followPhone");
        JSONObject row = connected(s, phone, followPhone);
        String type = item.optString("type");
        boolean yes = "1".equals(item.optString("status"));
        boolean open = item.optInt("operation") == 1;
        if (yes) {
            for (String right : RIGHTS) {
                if ("all".equals(type) || right.equals(type)) {
                    row.put(right, open);
                }
            }
        }
        String asker = phone.equals(senderPhone(s, envelope)) ? followPhone : phone;
        s.pushToPhone(asker, 19, new JSONObject().put("phone", phone).put("followPhone", followPhone).put("type", type)
                .put("status", item.optString("status")).put("operation", item.optInt("operation"))
                .put(type, yes == open).put("typeValue", yes));
    }

    static List<JSONObject> byScore(GatewayServer s) {
        List<JSONObject> users = new ArrayList<>(s.table("users"));
        Collections.sort(users, (a, b) -> b.optInt("score") - a.optInt("score"));
        return users;
    }

    static int rank(GatewayServer s, JSONObject user) {
        return byScore(s).indexOf(user) + 1;
    }
}

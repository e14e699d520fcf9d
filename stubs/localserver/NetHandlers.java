/*
 * Part of the local stand-in gateway (see GatewayServer): the traffic and network messages - cellular plan and
 * operator SMS parsing, balance, flow calibration, the traffic query number, per-app traffic uploads, speed
 * reports and the add-on service offers. What only an operator knows is published by the run: "cellularPlans"
 * {phone, queryDate, allFlow, useFlow, dailyUsedHistory, productArray}, "balance" {phone, Status, BillDetail},
 * "gprs" {phone, Status, GPRS}, "recommend" {phone?, name, price, flowSize}, "trafficQuery" {prefix, scanNumber,
 * scanSMS}, "services" {phone?, name, packageName, imgUrl, price, buyType, buyCode, platformUrl, provinceName,
 * city, descrition, type}.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NetHandlers {

    private NetHandlers() {}

    /** An amount of data in an operator SMS, e.g. "剩余1.5GB" or "总流量 500M". */
    private static final Pattern TOTAL = Pattern.compile("(?:总|套餐内?)[^0-9剩]*?(\\d+(?:\\.\\d+)?)\\s*(GB|G|MB|M|KB|K)", Pattern.CASE_INSENSITIVE);
    private static final Pattern LEFT = Pattern.compile("(?:剩余|可用|还剩)[^0-9]*?(\\d+(?:\\.\\d+)?)\\s*(GB|G|MB|M|KB|K)", Pattern.CASE_INSENSITIVE);
    private static final Pattern USED = Pattern.compile("(?:已用|已使用|使用了)[^0-9]*?(\\d+(?:\\.\\d+)?)\\s*(GB|G|MB|M|KB|K)", Pattern.CASE_INSENSITIVE);

    static void register(GatewayServer server) {
        // 26: {phone, messageSMS}: the operator's reply SMS is read for total and left flow -> object {phone,
        // totalFlow, unUseFlow} in MB (404 when the text names neither); the reading also becomes the phone's plan
        // unless one is published. {phone} alone: the plan of the phone -> object {phone, queryDate, allFlow,
        // useFlow (KB), dailyUsedHistory, productArray}, or 404. Both replies are read with parseSingle.
        server.on(26, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String phone = item.optString("phone");
            List<JSONObject> plans = s.table("cellularPlans");
            if (item.has("messageSMS")) {
                String text = item.optString("messageSMS");
                double total = megabytes(TOTAL.matcher(text));
                double left = megabytes(LEFT.matcher(text));
                double used = megabytes(USED.matcher(text));
                if (total < 0 && left >= 0 && used >= 0) {
                    total = left + used;
                }
                if (left < 0 && total >= 0 && used >= 0) {
                    left = Math.max(0, total - used);
                }
                if (total < 0 || left < 0) {
                    throw new GatewayServer.Fault(404, "短信中没有流量信息");
                }
                JSONObject plan = CoreHandlers.find(plans, "phone", phone);
                if (plan == null || plan.optBoolean("fromSms")) {
                    if (plan == null) {
                        plans.add(plan = new JSONObject().put("phone", phone).put("fromSms", true));
                    }
                    plan.put("queryDate", System.currentTimeMillis()).put("allFlow", String.valueOf(total * 1024))
                            .put("useFlow", String.valueOf((total - left) * 1024));
                }
                return new JSONObject().put("phone", phone).put("totalFlow", total).put("unUseFlow", left);
            }
            JSONObject plan = CoreHandlers.find(plans, "phone", phone);
            if (plan == null) {
                throw new GatewayServer.Fault(404, "暂无该号码的套餐信息");
            }
            return plan;
        });
        // 24: {phone} -> the recommended plans published in "recommend" for the phone (or for all phones); the
        // first row also carries the balance {Status, BillDetail} published in "balance" for the phone.
        server.on(24, (envelope, body, s) -> {
            String phone = body.getJSONObject(0).optString("phone");
            JSONArray out = new JSONArray();
            for (JSONObject row : s.table("recommend")) {
                if (!row.has("phone") || phone.equals(row.optString("phone"))) {
                    out.put(new JSONObject(row.toString()));
                }
            }
            JSONObject balance = CoreHandlers.find(s.table("balance"), "phone", phone);
            if (balance != null) {
                if (out.length() == 0) {
                    out.put(new JSONObject());
                }
                out.getJSONObject(0).put("Status", balance.optString("Status", "0")).put("BillDetail", balance.opt("BillDetail"));
            }
            return out;
        });
        // 44: {phone} -> [{Status, GPRS{total, unuse, used, usedflag}}] published in "gprs", or 404.
        server.on(44, (envelope, body, s) -> {
            JSONObject row = CoreHandlers.find(s.table("gprs"), "phone", body.getJSONObject(0).optString("phone"));
            if (row == null) {
                throw new GatewayServer.Fault(404, "no calibration");
            }
            return new JSONArray().put(row);
        });
        // 47: {phone (or IMSI)} -> [{scanNumber, scanSMS}] of the "trafficQuery" row with the longest matching prefix.
        server.on(47, (envelope, body, s) -> {
            String phone = body.getJSONObject(0).optString("phone");
            JSONObject query = null;
            for (JSONObject row : s.table("trafficQuery")) {
                if (phone.startsWith(row.optString("prefix")) && (query == null
                        || row.optString("prefix").length() > query.optString("prefix").length())) {
                    query = row;
                }
            }
            return query == null ? new JSONArray() : new JSONArray().put(new JSONObject()
                    .put("scanNumber", query.optString("scanNumber")).put("scanSMS", query.optString("scanSMS")));
        });
        // 37: per-app mobile traffic [{phone, packageName, useFlow, date}]: useFlow is what the package used from the
        // start of that day (the app's last commit day) until the upload, so a later upload for the same phone,
        // package and day replaces the earlier figure in "appTraffic" -> [{status 1}].
        server.on(37, (envelope, body, s) -> {
            List<JSONObject> rows = s.table("appTraffic");
            for (int i = 0; i < body.length(); i++) {
                JSONObject item = body.getJSONObject(i);
                long day = item.optLong("date") / 86400000L;
                JSONObject row = null;
                for (JSONObject r : CoreHandlers.all(rows, "phone", item.optString("phone"))) {
                    if (r.optString("packageName").equals(item.optString("packageName")) && r.optLong("day") == day) {
                        row = r;
                    }
                }
                if (row == null) {
                    rows.add(row = new JSONObject().put("phone", item.optString("phone"))
                            .put("packageName", item.optString("packageName")).put("day", day).put("useFlow", 0L));
                }
                row.put("useFlow", item.optLong("useFlow"));
            }
            return new JSONArray().put(new JSONObject().put("status", 1));
        });
        // 302: speed report {phoneNo, iswifi, networkspeed, mobiletype, address, E, N, netType, operator, mark}, kept
        // in "speedReports" -> [{Status 0, beat: share of earlier reports of the same net type that were slower}].
        GatewayServer.Handler speed = (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            double mine = item.optDouble("networkspeed", 0);
            int slower = 0;
            int same = 0;
            for (JSONObject row : s.table("speedReports")) {
                if (row.optString("netType").equals(item.optString("netType"))) {
                    same++;
                    slower += row.optDouble("networkspeed", 0) < mine ? 1 : 0;
                }
            }
            s.table("speedReports").add(item);
            return new JSONArray().put(new JSONObject().put("Status", 0).put("beat", same == 0 ? 100 : slower * 100 / same));
        };
        server.on(302, speed);
        // 305: a bare speed figure {networkspeed}, kept the same way.
        server.on(305, speed);
        // 100: {phone} -> the add-on service offers published in "services" for the phone (or for all phones).
        server.on(100, (envelope, body, s) -> {
            String phone = body.getJSONObject(0).optString("phone");
            JSONArray out = new JSONArray();
            for (JSONObject row : s.table("services")) {
                if (!row.has("phone") || phone.equals(row.optString("phone"))) {
                    out.put(row);
                }
            }
            return out;
        });
    }

    /** The first amount the matcher finds, in MB, or -1. */
    static double megabytes(Matcher m) {
        if (!m.find()) {
            return -1;
        }
        double value = Double.parseDouble(m.group(1));
        String unit = m.group(2).toUpperCase();
        return unit.startsWith("G") ? value * 1024 : unit.startsWith("K") ? value / 1024 : value;
    }
}

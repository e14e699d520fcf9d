/*
 * Part of the local stand-in gateway (see GatewayServer): the calls-and-SMS messages - call-log fraud scan, SMS
 * reports, number marks, the mark type list, pseudo base-station SMS uploads and the cell check.
 * Verdicts no run can make ("fraudNumbers" {phone, detail}, "pseudoCells" {lac_id, cell_id}, "markTypes" {nameId,
 * name, order}) are published by the run; what users report is counted here.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class CommsHandlers {

    private CommsHandlers() {}

    static void register(GatewayServer server) {
        // 3: call-log scan [{phone, type, heartPhone, info: [{date, time}]}] -> per number [{phone, status 1 fraud /
        // 0, detail, pushPhoneList}]. A number is fraud when published in "fraudNumbers" or marked as fraud
        // (type 1) through message 5. For a fraud call the agreed connections of heartPhone that receive its fraud
        // warnings (swindleWarn) get push 3 {callPhone, phone, time, date} and are listed in pushPhoneList.
        server.on(3, (envelope, body, s) -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < body.length(); i++) {
                JSONObject item = body.getJSONObject(i);
                String phone = item.optString("phone");
                String heartPhone = item.optString("heartPhone");
                JSONObject verdict = CoreHandlers.find(s.table("fraudNumbers"), "phone", phone);
                int fraudMarks = 0;
                for (JSONObject mark : CoreHandlers.all(s.table("marks"), "phone", phone)) {
                    if (mark.optInt("type") == 1) {
                        fraudMarks += mark.optInt("count");
                    }
                }
                boolean fraud = verdict != null || fraudMarks > 0;
                JSONArray pushPhones = new JSONArray();
                JSONArray info = item.optJSONArray("info");
                JSONObject last = info == null || info.length() == 0 ? new JSONObject() : info.getJSONObject(info.length() - 1);
                if (fraud && heartPhone.length() > 0) {
                    for (JSONObject row : CoreHandlers.all(s.table("relations"), "followPhone", heartPhone)) {
                        if ("1".equals(row.optString("status")) && row.optBoolean("swindleWarn")) {
                            pushPhones.put(row.optString("phone"));
                            s.pushToPhone(row.optString("phone"), 3, new JSONObject().put("callPhone", phone)
                                    .put("phone", heartPhone).put("time", last.optLong("time"))
                                    .put("date", last.optLong("date")));
                        }
                    }
                }
                String detail = verdict != null ? verdict.optString("detail") : fraud ? fraudMarks + "人标记为诈骗电话" : "";
                out.put(new JSONObject().put("phone", phone).put("status", fraud ? 1 : 0).put("detail", detail)
                        .put("pushPhoneList", pushPhones));
            }
            return out;
        });
        // 4: SMS reports [{phone, subject, content, reportTime}], kept in "smsReports" -> [{received}].
        server.on(4, (envelope, body, s) -> {
            for (int i = 0; i < body.length(); i++) {
                s.table("smsReports").add(body.getJSONObject(i).put("key", envelope.optString("key")));
            }
            return new JSONArray().put(new JSONObject().put("received", body.length()));
        });
        // 5: number marks [{phone, type}], counted per phone and type in "marks" -> [{received}].
        server.on(5, (envelope, body, s) -> {
            List<JSONObject> marks = s.table("marks");
            for (int i = 0; i < body.length(); i++) {
                JSONObject item = body.getJSONObject(i);
                JSONObject row = null;
                for (JSONObject mark : CoreHandlers.all(marks, "phone", item.optString("phone"))) {
                    if (mark.optInt("type") == item.optInt("type")) {
                        row = mark;
                    }
                }
                if (row == null) {
                    marks.add(row = new JSONObject().put("phone", item.optString("phone")).put("type", item.optInt("type")).put("count", 0));
                }
                row.put("count", row.optInt("count") + 1);
            }
            return new JSONArray().put(new JSONObject().put("received", body.length()));
        });
        // 6: the extra mark types -> the rows published in "markTypes", in their order.
        server.on(6, (envelope, body, s) -> {
            List<JSONObject> types = new java.util.ArrayList<>(s.table("markTypes"));
            java.util.Collections.sort(types, (a, b) -> a.optInt("order") - b.optInt("order"));
            return new JSONArray(types);
        });
        // 51: pseudo base-station SMS {phone, findtime, lacid_first, celid_first, lacid_last, celid_last, content},
        // kept in "pseudoSms".
        server.on(51, (envelope, body, s) -> {
            s.table("pseudoSms").add(body.getJSONObject(0));
            return new JSONArray();
        });
        // 204: cell check {lac_id, cell_id} -> [{status 1}] when the cell is published in "pseudoCells" or was
        // the first or last cell of a reported pseudo SMS (51), else [{status 0}].
        server.on(204, (envelope, body, s) -> {
            JSONObject item = body.getJSONObject(0);
            String lac = item.optString("lac_id");
            String cell = item.optString("cell_id");
            boolean bad = false;
            for (JSONObject row : s.table("pseudoCells")) {
                bad |= lac.equals(row.optString("lac_id")) && cell.equals(row.optString("cell_id"));
            }
            for (JSONObject row : s.table("pseudoSms")) {
                bad |= lac.equals(row.optString("lacid_first")) && cell.equals(row.optString("celid_first"))
                        || lac.equals(row.optString("lacid_last")) && cell.equals(row.optString("celid_last"));
            }
            return new JSONArray().put(new JSONObject().put("status", bad ? 1 : 0));
        });
    }
}

/*
 * Request item for message id 37 that uploads per-app mobile traffic records. It reads logs from
 * LogQuery using the last commit date stored by CommitTrafficCallback. It writes one object per
 * record with phone, package name, mobile value and date.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TrafficRecordRequestItem implements MessageRequest {

    @Override
    public final void writeBody(JSONArray body) throws JSONException {
        String selfPhone = HeartPreferences.getInstance().getSelfPhone();
        List<AppTrafficRecord> list = LogQuery.DEFAULT_INSTANCE.getLogsBetween(0,
                AppSettings.getCommitTrafficDate(), 0L);
        for (int i = 0; i < list.size(); i++) {
            AppTrafficRecord record = list.get(i);
            if (record.mobile == 0) {  // 排除上传0流量的记录
                continue;
            }
            JSONObject item = new JSONObject();
            Logger2.debug("TrafficArgument", "build: " + record.pkgName + " -- " + record.mobile
                    + "---" + record.label + " --- " + record.time + " -- "
                    + record.time.getTime() + " --- "
                    + DateUtils.formatDate(new Date(record.time.getTime()), "yyyy-MM-dd"));
            // The phone field is the device IMSI when AppConfig.useDevicePhone is set; otherwise
            // it is the stored self phone number, read once before the loop.
            if (AppConfig.useDevicePhone) {
                item.put("phone", DeviceInfo.getImsi(AppHolder.getContext()));
            } else {
                item.put("phone", selfPhone);
            }
            item.put("packageName", record.pkgName);
            item.put("useFlow", record.mobile);
            // The date is sent as epoch milliseconds.
            item.put("date", record.time.getTime());
            body.put(item);
        }
    }

    @Override
    public final int getMessageId() {
        return 37;
    }
}

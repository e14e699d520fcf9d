/*
 * Records net-safety alerts from type 22 pushes as NETSAFE protection logs. handle skips pushes
 * whose id is already logged, and alerts whose followPhone equals phone. For any other alert it
 * stores the log, sets the number's flag in HeartConnectCache, sends an icon message and posts
 * heart_new_log_come with the log.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import org.json.JSONObject;

public final class NetSafePushHandler extends MessageChannel {
    private final String[] pushChannels = new String[]{"com.soldabex.safe.push_message"};

    @Override
    public final String[] getTopics() {
        return this.pushChannels;
    }

    @Override
    public final boolean accepts(int msgType) {
        boolean accept = false;
        for (int type : new int[]{22}) {
            if (msgType == type) {
                accept = true;
                break;
            }
        }
        return accept;
    }

    @Override
    public final void handle(int msgType, PushMessage2 msg) {
        try {
            // The type check repeats accepts, so direct calls with other types do nothing.
            if (msgType == 22 && ProtectLogManager.getInstance().findByPushId(msg.getAction()) == null) {
                JSONObject jSONObject6 = msg.getPayloadJson().getJSONObject("message");
                String targetPhone6 = jSONObject6.getString("phone");
                String sourcePhone6 = jSONObject6.getString("followPhone");
                if (sourcePhone6 != null && !sourcePhone6.equals(targetPhone6)) {
                    ProtectLogEntity netSafeLog = new ProtectLogEntity();
                    // url, type, desc and date are required: getString and getLong throw on a
                    // missing key, and the broad catch then drops the whole alert before anything
                    // is stored.
                    netSafeLog.url = jSONObject6.getString("url");
                    netSafeLog.urlType = jSONObject6.getString("type");
                    netSafeLog.content = jSONObject6.getString("desc");
                    netSafeLog.date = jSONObject6.getLong("date");
                    netSafeLog.protectType = ProtectType.NETSAFE;
                    netSafeLog.operatorType = 1;
                    netSafeLog.pushId = msg.getAction();
                    netSafeLog.connect_number = sourcePhone6;
                    // Inserting first lets findByPushId skip a repeat of this push id.
                    ProtectLogManager.getInstance().insert(netSafeLog);
                    HeartConnectCache.getInstance().setFlag(sourcePhone6, true);
                    IconMessages.sendIconMessageWithMode("heart_connect", 1);
                    Event event2 = new Event("heart_new_log_come");
                    event2.data = new Object[]{netSafeLog};
                    EventBusHolder.getInstance().post(event2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

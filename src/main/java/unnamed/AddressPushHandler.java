/*
 * Receives push messages on one topic and, for action 16, turns a message carrying a phone number,
 * text and coordinates into a HeartEntity and a protection log entry. A message is handled only
 * when HeartPreferences reports isFirstRegister and no log entry already has the message's push
 * id, so a repeated push is dropped. For a new message it saves the log, posts a "heart_address"
 * event carrying the entity, then records the coordinates under the sender's phone in a
 * LocationCacheHelper store opened for the user's own phone. JSON errors are printed and the
 * message is dropped.
 */
package unnamed;

import android.util.Log;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全地址推送(位置信息推送)处理
 */
public final class AddressPushHandler extends MessageChannel {

    @Override
    public final String[] getTopics() {
        return new String[]{"com.soldabex.safe.push_message"};
    }

    @Override
    public final boolean accepts(int action) {
        // Action codes this handler takes; only 16 is listed, matching the single case in handle.
        int[] actions = {16};
        for (int index = 0; index < actions.length; index++) {
            if (action == actions[index]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void handle(int action, PushMessage2 msg) {
        Log.d("HeartAddressPushHandler", "handleMessage() called with: action = [" + msg.getAction());
        JSONObject jsonObject;
        try {
            if (HeartPreferences.getInstance().isFirstRegister()) {
                HeartEntity heartEntity;
                switch (action) {
                    case 16:
                        // The message's getAction value serves as the push id; a found entry means
                        // this push was stored before, so nothing is saved or posted again.
                        ProtectLogEntity protectLogEntity = ProtectLogManager.getInstance().findByPushId(msg.getAction());
                        if (protectLogEntity == null) {
                            // All four fields are read before anything is saved, so a missing or
                            // mistyped key throws JSONException and nothing is stored or posted.
                            jsonObject = msg.getPayloadJson().getJSONObject("message");
                            String followPhone = jsonObject.getString("phone");
                            String msgText = jsonObject.getString("msg");
                            double lng = jsonObject.getDouble("longitude");
                            double lat = jsonObject.getDouble("latitude");
                            heartEntity = new HeartEntity();
                            heartEntity.setUuid(16);
                            heartEntity.setFollowPhone(followPhone);
                            heartEntity.setMessage(msgText);
                            heartEntity.setLatitude(lat);
                            heartEntity.setLongitude(lng);
                            heartEntity.pushId = msg.getAction();

                            ProtectLogEntity logEntity = new ProtectLogEntity();
                            logEntity.protectType = ProtectType.SAFEADDRESS;
                            logEntity.operatorType = 2;
                            logEntity.date = System.currentTimeMillis();
                            logEntity.content = heartEntity.getMessage();
                            logEntity.address = heartEntity.getMessage();
                            logEntity.loaction_lat = heartEntity.getLatitude();
                            logEntity.loaction_log = heartEntity.getLongitude();
                            logEntity.connect_number = heartEntity.getFollowPhone();
                            logEntity.pushId = heartEntity.pushId;
                            ProtectLogManager.getInstance().save(logEntity);
                            Event event = new Event("heart_address");
                            event.data = new Object[]{heartEntity};
                            EventBusHolder.getInstance().post(event);
                            // open replaces the shared static preferences store, so it must run
                            // before saveLocation, which writes into whichever store was opened
                            // last.
                            LocationCacheHelper.open(HeartPreferences.getInstance().getSelfPhone());
                            LocationCacheHelper.saveLocation(logEntity.connect_number, logEntity.loaction_lat, logEntity.loaction_log);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

/*
 * Turns push messages of the eight types in handledTypes into HeartEntity objects, protection-log
 * rows, event-bus posts and preference changes, and then usually opens
 * ConfirmConnectDialogActivity with the entity. accepts filters message types, and handle
 * processes one message. handle fills the shared heartEntity field in its switch and reads it
 * after the switch to build the dialog intent. Types 3 and 20 store a ProtectLogEntity through
 * ProtectLogManager and HeartConnectCache, type 2 writes a response log, type 10 requests a
 * location and type 25 signs the user out.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.heartconnect.ConfirmConnectDialogActivity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import org.json.JSONException;
import org.json.JSONObject;

public final class HeartConnectPushHandler extends MessageChannel {
    /**
     * Keep in step with the switch in handle: an accepted type without a case falls to default,
     * leaves heartEntity as the previous push set it, and still opens the dialog unless noWarn is
     * set.
     */
    private int[] handledTypes = new int[]{1, 2, 3, 4, 10, 17, 20, 25};
    /**
     * Null until a push is handled; each case replaces it with a fresh entity that the dialog step
     * sends as the connect_user extra.
     */
    HeartEntity heartEntity = null;

    @Override
    public final String[] getTopics() {
        // Listens on both the message and the notification topics, while the other two handlers
        // here use only the message topic.
        return new String[]{"com.soldabex.safe.push_message", "com.soldabex.safe.push_notification"};
    }

    @Override
    public final boolean accepts(int msgType) {
        // Linear scan that returns true on the first matching entry, e.g. 17 gives true and 22
        // gives false.
        boolean accept = false;
        for (int type : this.handledTypes) {
            if (msgType == type) {
                accept = true;
                break;
            }
        }
        return accept;
    }

    @Override
    public final void handle(int msgType, PushMessage2 msg) {
        boolean noWarn = false;
        // Only registered users handle a push, and only once per push id
        if (HeartPreferences.getInstance().isFirstRegister() && ProtectLogManager.getInstance().findByPushId(msg.getAction()) == null) {
            // A JSONException from any case drops the push: the catch returns before the dialog
            // step, but steps the case already ran, such as events or preference changes, stay
            // done.
            try {
                // Read before any case parses its message.
                noWarn = msg.getPayloadJson().optBoolean("noWarn");
                // Every case builds a new HeartEntity and stores msgType in it through setUuid.
                switch (msgType) {
                    case 1:
                        // Type 1 stores payload phone as the entity's follow phone and followPhone
                        // as its number; nothing is logged or posted, and the entity only reaches
                        // the dialog.
                        JSONObject jSONObject = msg.getPayloadJson().getJSONObject("message");
                        String warmPhone = jSONObject.getString("phone");
                        String followPhone = jSONObject.getString("followPhone");
                        String followRole = jSONObject.getString("followRole");
                        this.heartEntity = new HeartEntity();
                        this.heartEntity.setFollowPhone(warmPhone);
                        this.heartEntity.setNumber(followPhone);
                        this.heartEntity.setFollowRole(followRole);
                        this.heartEntity.setUuid(msgType);
                        this.heartEntity.pushId = msg.getAction();
                        break;
                    case 2:
                        // All four fields are required, so a partial type 2 message throws before
                        // any cache write or event.
                        JSONObject jSONObject2 = msg.getPayloadJson().getJSONObject("message");
                        String str = jSONObject2.getString("phone");
                        String followPhoneAdded = jSONObject2.getString("followPhone");
                        String followRoleAdded = jSONObject2.getString("followRole");
                        String status = jSONObject2.getString("status");
                        this.heartEntity = new HeartEntity();
                        this.heartEntity.setFollowPhone(followPhoneAdded);
                        this.heartEntity.setNumber(str);
                        this.heartEntity.setFollowRole(followRoleAdded);
                        this.heartEntity.setStatus(status);
                        this.heartEntity.setUuid(msgType);
                        this.heartEntity.setRegStatus(true);
                        this.heartEntity.pushId = msg.getAction();
                        // The entity is posted as the single data element of
                        // heart_connect_success, after writeResponseLog stores it with argument 0.
                        Event event = new Event("heart_connect_success");
                        event.data = new Object[]{this.heartEntity};
                        HeartConnectCache.getInstance();
                        HeartConnectCache.writeResponseLog(this.heartEntity, 0);
                        EventBusHolder.getInstance().post(event);
                        HeartPreferences.getInstance().setHasFlag(this.heartEntity.getFollowPhone(), true);
                        break;
                    case 3:
                        // Type 3 records a warned call: callPhone is the warned source and phone
                        // the connected target; time and date are required and throw when absent.
                        JSONObject jSONObject3 = msg.getPayloadJson().getJSONObject("message");
                        String warnSource = jSONObject3.getString("callPhone");
                        String warnTarget = jSONObject3.getString("phone");
                        long callTime = jSONObject3.getLong("time");
                        long warnDate = jSONObject3.getLong("date");
                        this.heartEntity = new HeartEntity();
                        this.heartEntity.setUuid(msgType);
                        // connectTime is optional: optLong gives 0 when it is missing, and 0 is
                        // replaced by the current clock.
                        this.heartEntity.setConnectionTime(jSONObject3.optLong("connectTime"));
                        if (this.heartEntity.getConnectionTime() == 0) {
                            this.heartEntity.setConnectionTime(System.currentTimeMillis());
                        }
                        this.heartEntity.setHasNewMsg(true);
                        this.heartEntity.setWarmPhone(warnSource);
                        this.heartEntity.setFollowPhone(warnTarget);
                        this.heartEntity.setReadTime(callTime);
                        this.heartEntity.setCallData(warnDate);
                        this.heartEntity.pushId = msg.getAction();
                        ProtectType type3 = ProtectType.SWINDLECALL;
                        String pushId3 = msg.getAction();
                        // In the log row, date is the local receive time, create_time is the
                        // payload date and call_time is the payload time; location fields are
                        // zeroed and address is null.
                        ProtectLogEntity protectLogEntity = new ProtectLogEntity();
                        protectLogEntity.protectType = type3;
                        protectLogEntity.operatorType = 1;
                        protectLogEntity.date = System.currentTimeMillis();
                        protectLogEntity.swindle_number = warnSource;
                        protectLogEntity.address = null;
                        protectLogEntity.connect_number = warnTarget;
                        protectLogEntity.loaction_log = 0.0d;
                        protectLogEntity.loaction_lat = 0.0d;
                        protectLogEntity.call_time = callTime;
                        protectLogEntity.pushId = pushId3;
                        if (type3.equals(ProtectType.SWINDLECALL)) {
                            protectLogEntity.create_time = warnDate;
                            // With callTime 0 the content is the resource text
                            // hc_log_swindle_call_content_1; otherwise hc_log_swindle_call_content
                            // is formatted with DateFormatUtil.c(callTime) as its only argument.
                            String string = callTime == 0 ? SkinResources.from(AppHolder.getContext()).getString("hc_log_swindle_call_content_1") : String.format(SkinResources.from(AppHolder.getContext()).getString("hc_log_swindle_call_content"), new Object[]{DateFormatUtil.c(callTime)});
                            protectLogEntity.content = string;
                        }
                        if (type3.equals(ProtectType.SAFEADDRESS)) {
                            protectLogEntity.content = null;
                        }
                        // Once inserted, this row's pushId makes findByPushId at the top skip a
                        // repeat of the push; this handler inserts rows only for types 3 and 20.
                        ProtectLogManager.getInstance().insert(protectLogEntity);
                        HeartConnectCache.getInstance().addNewLog(protectLogEntity);
                        notifyHeaderChanged(this.heartEntity);
                        break;
                    case 4:
                        // Type 4 requires pushPhone, phone, place and followRole or the push is
                        // dropped; place becomes the entity's message and pushPhone its number.
                        this.heartEntity = new HeartEntity();
                        JSONObject jSONObject5 = msg.getPayloadJson().getJSONObject("message");
                        String pushPhone = jSONObject5.getString("pushPhone");
                        String followPhone4 = jSONObject5.getString("phone");
                        String msgAdded = jSONObject5.getString("place");
                        String followRole4 = jSONObject5.getString("followRole");
                        this.heartEntity = new HeartEntity();
                        this.heartEntity.setUuid(msgType);
                        this.heartEntity.setFollowPhone(followPhone4);
                        this.heartEntity.setNumber(pushPhone);
                        this.heartEntity.setMessage(msgAdded);
                        this.heartEntity.pushId = msg.getAction();
                        break;
                    case 10:
                        this.heartEntity = new HeartEntity();
                        // Type 10 requires phone, msg and connectTime. It copies the payload
                        // noWarn flag onto the entity, posts the header event and passes the
                        // entity to HeartLocationManager.requestLocation.
                        JSONObject jSONObject4 = msg.getPayloadJson().getJSONObject("message");
                        String noticePhone10 = jSONObject4.getString("phone");
                        String context1 = jSONObject4.getString("msg");
                        long connectionTimeAdded = jSONObject4.getLong("connectTime");
                        this.heartEntity = new HeartEntity();
                        this.heartEntity.setUuid(msgType);
                        this.heartEntity.setFollowPhone(noticePhone10);
                        this.heartEntity.setMessage(context1);
                        this.heartEntity.setHasNewMsg(true);
                        this.heartEntity.setConnectionTime(connectionTimeAdded);
                        this.heartEntity.pushId = msg.getAction();
                        this.heartEntity.noWarn = msg.getPayloadJson().optBoolean("noWarn");
                        notifyHeaderChanged(this.heartEntity);
                        HeartLocationManager.getInstance().requestLocation(this.heartEntity);
                        break;
                    case 17:
                        this.heartEntity = new HeartEntity();
                        // Type 17 needs only message.phone. It clears that number's state through
                        // clearHeartState and posts cancel_heart_connect with an entity whose
                        // message is a fixed text.
                        String noticePhone17 = msg.getPayloadJson().getJSONObject("message").getString("phone");
                        this.heartEntity = new HeartEntity();
                        this.heartEntity.setUuid(msgType);
                        this.heartEntity.setFollowPhone(noticePhone17);
                        this.heartEntity.setMessage("断开了与您的心连心连接");
                        HeartConnectCache.getInstance().clearHeartState(this.heartEntity);
                        Event event2 = new Event("cancel_heart_connect");
                        event2.data = new Object[]{this.heartEntity};
                        EventBusHolder.getInstance().post(event2);
                        break;
                    case 20:
                        this.heartEntity = new HeartEntity();
                        // Type 20 records a warned SMS: address is logged as swindle_number and
                        // phone as connect_number, the required date becomes the log date, and the
                        // body is kept both as entity message and as smsBody.
                        JSONObject jSONObject6 = msg.getPayloadJson().getJSONObject("message");
                        String noticePhone20 = jSONObject6.getString("phone");
                        String warnSource20 = jSONObject6.getString("address");
                        String smsBody20 = jSONObject6.getString("msg");
                        long warnDate20 = jSONObject6.getLong("date");
                        this.heartEntity = new HeartEntity();
                        this.heartEntity.setUuid(msgType);
                        this.heartEntity.setHasNewMsg(true);
                        this.heartEntity.setFollowPhone(noticePhone20);
                        this.heartEntity.setMessage(smsBody20);
                        String pushId20 = msg.getAction();
                        ProtectLogEntity protectLogEntity2 = new ProtectLogEntity();
                        protectLogEntity2.protectType = ProtectType.SWINDLESMS;
                        protectLogEntity2.swindle_number = warnSource20;
                        protectLogEntity2.connect_number = noticePhone20;
                        protectLogEntity2.date = warnDate20;
                        protectLogEntity2.smsBody = smsBody20;
                        protectLogEntity2.content = "短信涉及敏感信息，谨防诈骗";
                        protectLogEntity2.operatorType = 1;
                        protectLogEntity2.pushId = pushId20;
                        ProtectLogManager.getInstance().insert(protectLogEntity2);
                        HeartConnectCache.getInstance().addNewLog(protectLogEntity2);
                        notifyHeaderChanged(this.heartEntity);
                        break;
                    case 25:
                        // Type 25 signs out before reading the payload: the registration flag goes
                        // false, the self phone becomes the string null and the register time 0.
                        // Later pushes therefore fail the isFirstRegister check until registration
                        // is set again.
                        HeartPreferences.getInstance().setFirstRegister(false);
                        HeartPreferences.getInstance().setSelfPhone("null");
                        HeartPreferences.getInstance().setRegisterTime(0);
                        EventBusHolder.getInstance().post(new Event("login_state_change", Boolean.valueOf(false)));
                        TpHolder.getTpInstance().reset();
                        this.heartEntity = new HeartEntity();
                        this.heartEntity.setUuid(msgType);
                        // model and date are optional, and a missing date gives 0, which is still
                        // formatted with hh_MM. A missing message object still throws, after the
                        // sign-out steps above have run.
                        JSONObject loginJson = msg.getPayloadJson().getJSONObject("message");
                        String loginType = loginJson.optString("model");
                        long lastLoginTime = loginJson.optLong("date");
                        String loginTime = DateFormatUtil.a(DateFormatUtil.Format.hh_MM, lastLoginTime);
                        this.heartEntity.setMessage("您的帐号于" + loginTime + "在另外一台设备登录，您已被迫下线!");
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Type 10 never opens the dialog. Every other type does unless noWarn is set; a push
            // that fails to parse opens none.
            if (msgType != 10 && !noWarn) {
                Intent intent = new Intent(AppHolder.getContext(), ConfirmConnectDialogActivity.class);
                intent.putExtra("connect_user", this.heartEntity);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
                // context is not an activity.
                intent.addFlags(268435456);
                AppHolder.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Cases 3, 10 and 20 call this to post heart_header_icon_success_or_new_msg with the entity as
     * its only data element.
     */
    private static void notifyHeaderChanged(HeartEntity message) {
        Event event = new Event("heart_header_icon_success_or_new_msg");
        event.data = new Object[]{message};
        EventBusHolder.getInstance().post(event);
    }
}

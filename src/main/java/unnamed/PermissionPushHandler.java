/*
 * Processes permission pushes between two connected phones: type 18 carries a request, change or
 * close confirmation from the other side, and type 19 the result of an earlier request. handle
 * looks at the payload flags and at whether followPhone is this device's own number. It then
 * answers at once through sendPermissionFeedback, shows a dialog whose listener answers when
 * tapped, or shows a notification. broadcastPermissionChanged and event-bus posts report which of
 * five permission positions changed. handle stores oldOrNew before buildPermissionMessage reads it
 * in the same call.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.PermissionEntity;
import com.soldabex.safe.module.heartconnect.presenter.ConnectSettingActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

public final class PermissionPushHandler extends MessageChannel {
    /**
     * Written at the start of every handle call and read only by buildPermissionMessage, so that
     * method depends on handle having parsed the current push first.
     */
    private boolean oldOrNew;

    @Override
    public final String[] getTopics() {
        return new String[]{"com.soldabex.safe.push_message"};
    }

    @Override
    public final boolean accepts(int msgType) {
        boolean accept = false;
        // Accepts exactly 18 and 19, the two types handle branches on.
        for (int type : new int[]{18, 19}) {
            if (msgType == type) {
                accept = true;
                break;
            }
        }
        return accept;
    }

    @Override
    public final void handle(int msgType, PushMessage2 msg) {
        boolean success = true;
        JSONObject jSONObject = msg.getPayloadJson();
        // The payload must contain a message object, because optJSONObject returns null when it is
        // absent. The other fields use opt getters, so missing ones become empty strings, 0 or
        // false.
        JSONObject message = jSONObject.optJSONObject("message");
        String noticePhone = message.optString("phone");
        String surveillancePhone = message.optString("followPhone");
        int operation = message.optInt("operation");
        boolean switchTo;
        // Only operation 1 counts as switching on; 2, a missing value (0) or any other number
        // gives false.
        if (operation == 1) {
            switchTo = true;
        } else {
            switchTo = false;
        }
        String permissionType = message.optString("type");
        // Reads the boolean stored under the key named by type, e.g. type t reads message[t];
        // false when that key is missing.
        boolean switchStatus = message.optBoolean(permissionType);
        // typeValue is passed on unchanged: as the third event field for type 19 and as isAllow in
        // buildPermissionMessage.
        boolean showDialog = message.optBoolean("typeValue");
        // An empty notification means a plain request or change. confirm in any letter case asks
        // the user to approve a close, and any other text reports an opened permission.
        String confirmStatus = message.optString("notification");
        this.oldOrNew = message.optBoolean("oldOrNew");
        boolean selfSurveillance;
        if (msgType == 18) {
            if (TextUtils.isEmpty(confirmStatus)) {
                Logger2.debug("nemo", "receive permission push request======:" + msg.getPayloadJson());
                // True only when followPhone is non-empty and equals the stored self phone.
                if (TextUtils.isEmpty(surveillancePhone) || !surveillancePhone.equals(HeartPreferences.getInstance().getSelfPhone())) {
                    selfSurveillance = false;
                } else {
                    selfSurveillance = true;
                }
                String warnSource;
                if (switchStatus) {
                    // For a permission being switched on, a dialog appears only when followPhone
                    // is the self phone and operation is 1. Every other combination is approved at
                    // once with isAllow true.
                    if (!selfSurveillance || !switchTo) {
                        sendPermissionFeedback(noticePhone, surveillancePhone, permissionType, true, operation);
                    } else {
                        LoadingDialogBuilder builder = new LoadingDialogBuilder(AppHolder.getContext());
                        builder.setTitle("授权提醒");
                        // Shows the saved name for the number, or the number itself when
                        // ConnectSettingStore returns the 陌生号码 label.
                        warnSource = ConnectSettingStore.getSetting(noticePhone);
                        if ("陌生号码".equals(warnSource)) {
                            warnSource = noticePhone;
                        } else {
                            warnSource = ConnectSettingStore.getSetting(noticePhone);
                        }
                        builder.setMessage(warnSource + "正在申请" + PermissionEntity.getPermissionName(permissionType) + "的权限，是否允许？");
                        // Both buttons carry the operation so the feedback repeats it, and each
                        // listener dismisses this builder's dialog.
                        builder.setPositiveButton("允许", new AllowPermissionListener(this, builder, noticePhone, surveillancePhone, permissionType, operation));
                        builder.setNegativeButton("拒绝", new RefusePermissionListener(this, builder, noticePhone, surveillancePhone, permissionType, operation));
                        builder.showSizedDialogWithBackground();
                    }
                } else if (!switchTo || !selfSurveillance) {
                    if (confirmStatus.equalsIgnoreCase("confirm")) {
                        showCloseConfirmDialog(noticePhone, surveillancePhone, permissionType);
                    } else {
                        sendPermissionFeedback(noticePhone, surveillancePhone, permissionType, true, operation);
                    }
                } else {
                    LoadingDialogBuilder builder = new LoadingDialogBuilder(AppHolder.getContext());
                    builder.setTitle("心连心权限关闭");
                    warnSource = ConnectSettingStore.getSetting(noticePhone);
                    if ("陌生号码".equals(warnSource)) {
                        warnSource = noticePhone;
                    } else {
                        warnSource = ConnectSettingStore.getSetting(noticePhone);
                    }
                    builder.setMessage(warnSource + "关闭了\"" + PermissionEntity.getPermissionName(permissionType) + "\"的权限");
                    // The acknowledge listener receives followPhone first and the sender's phone
                    // second.
                    builder.setPositiveButton("我知道了", new AcknowledgePermissionListener(this, builder, surveillancePhone, noticePhone, permissionType, operation));
                    builder.showSizedDialogWithBackground();
                }
            } else if (confirmStatus.equalsIgnoreCase("confirm")) {
                showCloseConfirmDialog(noticePhone, surveillancePhone, permissionType);
            } else {
                String noticeMsg = ConnectSettingStore.getSetting(surveillancePhone);
                if ("陌生号码".equals(noticeMsg)) {
                    noticeMsg = surveillancePhone;
                } else {
                    noticeMsg = ConnectSettingStore.getSetting(surveillancePhone);
                }
                noticeMsg = noticeMsg + "打开了" + PermissionEntity.getPermissionName(permissionType) + "的权限！";
                showPermissionNotification(noticePhone, surveillancePhone, noticeMsg);
                broadcastPermissionChanged(permissionType, true, 1);
                EventBusHolder.getInstance().post(new Event("event_name_heart_connect_permission_change", surveillancePhone));
            }
        } else if (msgType == 19) {
            Logger2.debug("nemo", "receive permission push feedback======:" + msg.getPayloadJson());
            // Type 19 succeeds only when status is the string 1; a missing status gives an empty
            // string and counts as failure.
            if (!"1".equals(message.optString("status"))) {
                success = false;
            }
            int position = 0;
            ConnectSettingEntity settingEntity = new ConnectSettingEntity();
            // Maps the type to positions 1 to 5 in the same order as broadcastPermissionChanged;
            // an unknown type leaves 0 and clears no wait flag.
            if (permissionType.equals(PermissionEntity.ReceiveFraudReminder.getValue())) {
                position = 1;
                settingEntity.fraudReminderWait = false;
            } else if (permissionType.equals(PermissionEntity.KnowNetSafeState.getValue())) {
                position = 2;
                settingEntity.knowNetWait = false;
            } else if (permissionType.equals(PermissionEntity.ArrangeNet.getValue())) {
                position = 3;
                settingEntity.helpArrangeNetWait = false;
            } else if (permissionType.equals(PermissionEntity.SeeLocation.getValue())) {
                position = 4;
                settingEntity.seeLocationWait = false;
            } else if (permissionType.equals(PermissionEntity.SeeTraffic.getValue())) {
                position = 5;
                settingEntity.seeTrafficWait = false;
            }
            Event event = new Event("event_name_permission_changed");
            String permissionName = PermissionEntity.getPermissionName(permissionType);
            // Replaces every 我 in the name with TA; an empty name skips both this and the
            // notification below.
            if (!TextUtils.isEmpty(permissionName)) {
                permissionName = permissionName.replace("我", "TA");
            }
            // Uses the same layout as broadcastPermissionChanged: status 1, position, then the
            // typeValue flag.
            event.data = new Object[]{Integer.valueOf(1), Integer.valueOf(position), Boolean.valueOf(showDialog)};
            EventBusHolder.getInstance().post(event);
            // Operation 1 names noticePhone with the confirm wording, and operation 2 names
            // followPhone with the change wording. The two branches fill settingEntity's phones in
            // opposite roles.
            if (operation == 1) {
                if (!TextUtils.isEmpty(permissionName)) {
                    showPermissionNotification(surveillancePhone, noticePhone, buildPermissionMessage(success, showDialog, true, noticePhone, permissionName));
                    settingEntity.followPhone = noticePhone;
                    settingEntity.phone = surveillancePhone;
                }
            } else if (operation == 2 && !TextUtils.isEmpty(permissionName)) {
                showPermissionNotification(noticePhone, surveillancePhone, buildPermissionMessage(success, showDialog, false, surveillancePhone, permissionName));
                settingEntity.followPhone = surveillancePhone;
                settingEntity.phone = noticePhone;
            }
            // Posts the change event with whichever stored phone is not the self phone. When
            // neither branch above ran, settingEntity keeps its initial phones.
            if (HeartPreferences.getInstance().getSelfPhone().equals(settingEntity.phone)) {
                EventBusHolder.getInstance().post(new Event("event_name_heart_connect_permission_change", settingEntity.followPhone));
            } else {
                EventBusHolder.getInstance().post(new Event("event_name_heart_connect_permission_change", settingEntity.phone));
            }
        }
    }

    /**
     * Asks whether followPhone's owner may close the permission. Both listeners send feedback with
     * operation 2, account followPhone and phone noticePhone. OK broadcasts the permission as
     * disabled and cancel as still enabled, both with status 1.
     */
    private void showCloseConfirmDialog(String noticePhone, String surveillancePhone, String permissionType) {
        String warnSource;
        LoadingDialogBuilder builder = new LoadingDialogBuilder(AppHolder.getContext());
        builder.setTitle("授权提醒");
        warnSource = ConnectSettingStore.getSetting(surveillancePhone);
        if ("陌生号码".equals(warnSource)) {
            warnSource = surveillancePhone;
        } else {
            warnSource = ConnectSettingStore.getSetting(surveillancePhone);
        }
        builder.setMessage(warnSource + "要关闭您" + PermissionEntity.getPermissionName(permissionType) + "的权限，是否关闭？");
        builder.setPositiveButton("好的", new CloseConfirmOkListener(this, builder, surveillancePhone, noticePhone, permissionType));
        builder.setNegativeButton("不关闭", new CloseConfirmCancelListener(this, surveillancePhone, noticePhone, permissionType, builder));
        builder.showSizedDialogWithBackground();
    }

    /**
     * Posts event_name_permission_changed with status, position and enabled. Position is 1 to 5
     * for fraud reminder, net-safe state, arrange net, see location and see traffic, and 0
     * otherwise. E.g. SeeTraffic, enabled true, status 2 gives 2, 5, true. Callers use status 2
     * for request-dialog answers and 1 for close confirmations and open reports.
     */
    void broadcastPermissionChanged(String permissionType, boolean isEnabled, int permissionStatus) {
        Object[] objArr = new Object[3];
        objArr[0] = Integer.valueOf(permissionStatus);
        objArr[1] = Integer.valueOf(permissionType.equals(PermissionEntity.ReceiveFraudReminder.getValue()) ? 1 : permissionType.equals(PermissionEntity.KnowNetSafeState.getValue()) ? 2 : permissionType.equals(PermissionEntity.ArrangeNet.getValue()) ? 3 : permissionType.equals(PermissionEntity.SeeLocation.getValue()) ? 4 : permissionType.equals(PermissionEntity.SeeTraffic.getValue()) ? 5 : 0);
        objArr[2] = Boolean.valueOf(isEnabled);
        Event event = new Event("event_name_permission_changed");
        event.data = objArr;
        EventBusHolder.getInstance().post(event);
    }

    /**
     * PermissionFeedbackRequest receives followPhone first and noticePhone second, the reverse of
     * this method's parameters. The result only reaches PermissionFeedbackCallback, and nothing
     * reports it back to the caller.
     */
    void sendPermissionFeedback(String noticePhone, String surveillancePhone, String permissionType, boolean isAllow, int operation) {
        String requestJson = RequestJsonBuilder.buildRequestJson(new PermissionFeedbackRequest(surveillancePhone, noticePhone, permissionType, isAllow, operation));
        Logger2.debug("nemo", "permission feedback arguments=====" + requestJson);
        HttpClientHelper.postJson(requestJson, new PermissionFeedbackCallback(this), null);
    }

    /**
     * Does nothing unless the user is registered. A tap opens ConnectSettingActivity with phone as
     * number and followPhone as follow phone. 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so
     * with the fixed request code 0 a later notification replaces the earlier pending intent's
     * extras.
     */
    private static void showPermissionNotification(String phone, String followPhone, String message) {
        if (HeartPreferences.getInstance().isFirstRegister()) {
            Context context = AppHolder.getContext();
            Intent newIntent = new Intent(context, ConnectSettingActivity.class);
            HeartEntity heartEntity = new HeartEntity();
            heartEntity.setNumber(phone);
            heartEntity.setFollowPhone(followPhone);
            newIntent.putExtra("connectPerson", heartEntity);
            PendingIntent intent = PendingIntent.getActivity(context, 0, newIntent, 134217728);
            NotificationUtils.notify2("heart_permission_feedback", 155, NotificationUtils.buildNotification(SkinResources.from(AppHolder.getContext()).getResourceId(SkinProxy.R2.mipmap, "common_ic_logo"), SkinResources.from(AppHolder.getContext()).getString("app_name"), message, intent));
        }
    }

    /**
     * With isConfirm, isSuccess and isAllow choose among four texts. Without it isSuccess is
     * ignored and isAllow with oldOrNew decide, e.g. isAllow false and oldOrNew true gives the
     * 同意您关闭 text.
     */
    private String buildPermissionMessage(boolean isSuccess, boolean isAllow, boolean isConfirm, String followPhone, String permissionName) {
        String warnSource = followPhone;
        // Keeps the raw number when the saved name is the 陌生号码 label.
        if (!"陌生号码".equals(ConnectSettingStore.getSetting(followPhone))) {
            warnSource = ConnectSettingStore.getSetting(followPhone);
        }
        if (isConfirm) {
            if (isSuccess) {
                if (isAllow) {
                    return warnSource + "同意您\"" + permissionName + "\"权限申请！";
                }
                return warnSource + "同意您关闭\"" + permissionName + "\"权限！";
            } else if (!isAllow) {
                return warnSource + "拒绝您\"" + permissionName + "\"权限申请！";
            } else {
                return warnSource + "拒绝您关闭\"" + permissionName + "\"权限！";
            }
        } else if (isAllow) {
            if (this.oldOrNew) {
                return warnSource + "不同意您关闭" + permissionName + "的权限！";
            }
            return warnSource + "允许您" + permissionName + "的权限！";
        } else if (this.oldOrNew) {
            return warnSource + "同意您关闭\"" + permissionName + "\"的权限";
        } else {
            return warnSource + "关闭了\"" + permissionName + "\"的权限";
        }
    }
}

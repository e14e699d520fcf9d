/*
 * Tracks unseen messages per connected phone in a SharedPreferences file named after the own
 * phone, and mirrors their count on the module's icon badge. The log-writing methods insert a
 * ProtectLogEntity through ProtectLogManager and then post it on the event bus as
 * heart_new_log_come. They flag the connection only when the other side caused the log.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldabex.safe.common.event.EventMode;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import java.util.Map;

/**
 * Per-connection "new message" flags of the own phone, the module's icon badge that counts them,
 * and the submit/response logs written for connection requests.
 */
public final class HeartConnectCache {
    private static HeartConnectCache instance;

    private HeartConnectCache() {
    }

    public static synchronized HeartConnectCache getInstance() {
        if (instance == null) {
            instance = new HeartConnectCache();
        }
        return instance;
    }

    /** The flags of the current own phone, keyed by the connected person's phone. */
    private static SharedPreferences flags() {
        // A change of own phone means a different file. With no own phone, string concatenation
        // makes the name end in "null".
        return AppHolder.getContext().getSharedPreferences(
                "heart_new_msg_" + HeartPreferences.getInstance().getSelfPhone(), Context.MODE_PRIVATE);
    }

    public void setFlag(String phone, boolean hasNewMsg) {
        if (phone == null) {
            return;
        }
        // Clearing removes the key instead of storing false, so the file only ever holds true
        // entries.
        if (hasNewMsg) {
            flags().edit().putBoolean(phone, true).apply();
        } else {
            flags().edit().remove(phone).apply();
        }
    }

    public boolean isFlagged(String phone) {
        return phone != null && flags().getBoolean(phone, false);
    }

    /** Sets the module's icon badge to the number of flagged connections (cleared at 0). */
    public void refreshCount() {
        int count = 0;
        for (Map.Entry<String, ?> entry : flags().getAll().entrySet()) {
            // Only true Boolean values count; for example, three flagged phones put 3 on the
            // badge.
            if (Boolean.TRUE.equals(entry.getValue())) {
                count++;
            }
        }
        if (count > 0) {
            IconMessages.sendIconMessageWithAltMode("heart_connect", count);
        } else {
            IconMessages.clearIconMessage("heart_connect");
        }
    }

    /** Forgets the local state of a connection that has ended. */
    public void clearHeartState(HeartEntity entity) {
        if (entity == null || entity.getFollowPhone() == null) {
            return;
        }
        String phone = entity.getFollowPhone();
        // The flag is removed before refreshCount runs, so the badge already leaves this
        // connection out.
        setFlag(phone, false);
        HeartPreferences preferences = HeartPreferences.getInstance();
        preferences.setHasFlag(phone, false);
        preferences.setSmsSent(phone, false);
        preferences.setLogSent(phone, false);
        refreshCount();
    }

    /** Logs that a connection request was sent to the entity's follow phone. */
    public void sendRequestLog(HeartEntity entity) {
        ProtectLogEntity log = new ProtectLogEntity();
        log.protectType = ProtectType.SUBMITLOG;
        // Operator type 2 is the same value writeResponseLog uses when this user answered.
        log.operatorType = 2;
        log.date = System.currentTimeMillis();
        log.connect_number = entity.getFollowPhone();
        // Registered users get the text that the request waits for approval; others get the text
        // that an SMS was sent.
        log.content = entity.getRegStatus() ? "申请已发送，等待对方同意" : "已发送短信，等待TA同意";
        ProtectLogManager.getInstance().insert(log);
        // No flag is set, so a request this user sent adds nothing to the badge.
        postNewLog(log);
    }

    /** Announces a stored log: flags its connection, updates the badge and posts heart_new_log_come. */
    public void addNewLog(ProtectLogEntity log) {
        // Unlike the write methods, nothing is inserted here.
        setFlag(log.connect_number, true);
        refreshCount();
        postNewLog(log);
    }

    /**
     * Logs the answer to a connection request: from = 0 when the other side answered (push), 1 when
     * this user answered. Status "1" means agreed, anything else refused.
     */
    public static void writeResponseLog(HeartEntity entity, int from) {
        boolean agreed = "1".equals(entity.getStatus());
        ProtectLogEntity log = new ProtectLogEntity();
        log.protectType = ProtectType.SUBMITLOG;
        // Any value of from other than 0 is treated as this user's own answer.
        log.operatorType = from == 0 ? 1 : 2;
        log.date = System.currentTimeMillis();
        log.connect_number = entity.getFollowPhone();
        // Only an answer that came by push keeps the entity's pushId on the log.
        log.pushId = from == 0 ? entity.pushId : null;
        if (from == 0) {
            log.content = agreed ? "对方已同意您的申请，连接成功" : "对方拒绝了您的申请";
        } else {
            log.content = agreed ? "您已同意对方的申请，连接成功" : "您已拒绝对方的申请";
        }
        ProtectLogManager.getInstance().insert(log);
        // Only the other side's answer flags the connection and raises the badge.
        if (from == 0) {
            getInstance().setFlag(log.connect_number, true);
            getInstance().refreshCount();
        }
        postNewLog(log);
    }

    private static void postNewLog(ProtectLogEntity log) {
        Event event = new Event("heart_new_log_come");
        event.data = new Object[]{log};
        // Delivery is requested on the main thread, so subscribers can touch views.
        event.setThread(EventMode.MainThread);
        EventBusHolder.getInstance().post(event);
    }
}

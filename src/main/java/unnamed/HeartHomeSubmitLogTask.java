package unnamed;

import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.List;

/**
 * Background task that adds one submit log per pending connection. The message depends on whether
 * an SMS to the follow phone was sent and whether the user is registered.
 */
final class HeartHomeSubmitLogTask extends Task {
    final HeartConnectDataBinder outer;
    final HeartEntity entity;

    HeartHomeSubmitLogTask(HeartConnectDataBinder outer, HeartEntity entity) {
        this.outer = outer;
        this.entity = entity;
    }

    @Override
    protected final Object compute() throws Exception {
        List<SmsEntity> sentMessages = SmsDao.getInstance(AppHolder.getContext()).getSentMessages(entity.getFollowPhone());
        // With sent SMS, isSmsSent prevents duplicate logs; without, isLogSent does. Both branches
        // set the flag that stops checkPendingConnects from scheduling this entity again.
        if (sentMessages != null && sentMessages.size() != 0) {
            if (!HeartPreferences.getInstance().isSmsSent(entity.getFollowPhone())) {
                HeartPreferences.getInstance().setSmsSent(entity.getFollowPhone(), true);
                HeartPreferences.getInstance().setHasFlag(entity.getFollowPhone(), true);
                if (entity.getRegStatus()) {
                    outer.addSubmitLog(entity, "申请已发送，等待对方同意");
                } else {
                    outer.addSubmitLog(entity, "已发送短信，等待TA同意");
                }
            }
        } else if (!HeartPreferences.getInstance().isLogSent(entity.getFollowPhone())) {
            HeartPreferences.getInstance().setLogSent(entity.getFollowPhone(), true);
            HeartPreferences.getInstance().setHasFlag(entity.getFollowPhone(), true);
            if (entity.getRegStatus()) {
                outer.addSubmitLog(entity, "申请已发送,等待对方同意");
            } else {
                outer.addSubmitLog(entity, "TA不在线或尚未注册心连心");
            }
        }

        // The task's result is not read.
        return null;
    }
}

/*
 * Adds a one-time "request submitted" entry to a followed number's protect log. The task reads the
 * SMS messages already sent to that number to decide which preference flag controls the entry. If
 * no flag is set yet, it sets that flag and the number's has-flag marker. It then saves a
 * SUBMITLOG entry, whose text depends on whether the peer is registered, and posts a
 * "heart_new_log_come" event carrying that entry. Each flag is never cleared here, so each branch
 * writes at most one entry per number.
 */
package unnamed;

import com.soldabex.safe.common.event.EventMode;
import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import java.util.List;

public final class ConnectionSubmitLogTask extends Task {
	final HeartConnectPageBinder binder;
	final HeartEntity entity;

	public ConnectionSubmitLogTask(HeartConnectPageBinder heartConnectPageBinder, HeartEntity heartEntity) {
		binder = heartConnectPageBinder;
		entity = heartEntity;
	}

	@Override
	protected final Object compute() throws Exception {
		// The SMS messages sent to the followed number choose the branch; a null list and an empty
		// list are handled the same way.
		List<SmsEntity> list = SmsDao.getInstance(AppHolder.getContext())
				.getSentMessages(entity.getFollowPhone());
		if (list != null && list.size() != 0) {
			// When messages were sent and the sms-sent flag is already set, nothing happens; the
			// log-sent branch below is not tried.
			if (!HeartPreferences.getInstance()
					.isSmsSent(entity.getFollowPhone())) {
				HeartPreferences.getInstance()
						.setSmsSent(entity.getFollowPhone(), true);
				HeartPreferences.getInstance()
						.setHasFlag(entity.getFollowPhone(), true);
				// A registered peer gets "request sent, waiting for the other side to agree"; an
				// unregistered one gets "SMS sent, waiting for them to agree".
				if (entity.getRegStatus()) {
					ProtectLogEntity protectLog = new ProtectLogEntity();
					protectLog.content = "申请已发送，等待对方同意";
					protectLog.date = System.currentTimeMillis();
					protectLog.operatorType = 2;
					protectLog.connect_number = entity.getFollowPhone();
					protectLog.protectType = ProtectType.SUBMITLOG;
					ProtectLogManager.getInstance().saveLog(protectLog);
					// The event carries the saved entry as its only argument and is marked for
					// main-thread delivery.
					Event event = new Event("heart_new_log_come");
					event.args = new Object[]{protectLog};
					event.setMode(EventMode.MainThread);
					EventBusHolder.getInstance().post(event);
				} else {
					ProtectLogEntity protectLog = new ProtectLogEntity();
					protectLog.content = "已发送短信，等待TA同意";
					protectLog.date = System.currentTimeMillis();
					protectLog.operatorType = 2;
					protectLog.connect_number = entity.getFollowPhone();
					protectLog.protectType = ProtectType.SUBMITLOG;
					ProtectLogManager.getInstance().saveLog(protectLog);
					Event event = new Event("heart_new_log_come");
					event.args = new Object[]{protectLog};
					event.setMode(EventMode.MainThread);
					EventBusHolder.getInstance().post(event);
				}
			}
		} else if (!HeartPreferences.getInstance()
				.isLogSent(entity.getFollowPhone())) {
			HeartPreferences.getInstance()
					.setLogSent(entity.getFollowPhone(), true);
			HeartPreferences.getInstance()
					.setHasFlag(entity.getFollowPhone(), true);
			// A registered peer gets the "request sent" text; otherwise the entry says the peer is
			// offline or has not registered.
			if (entity.getRegStatus()) {
				ProtectLogEntity protectLog = new ProtectLogEntity();
				protectLog.content = "申请已发送,等待对方同意";
				protectLog.date = System.currentTimeMillis();
				protectLog.operatorType = 2;
				protectLog.connect_number = entity.getFollowPhone();
				protectLog.protectType = ProtectType.SUBMITLOG;
				ProtectLogManager.getInstance().saveLog(protectLog);
				Event event = new Event("heart_new_log_come");
				event.args = new Object[]{protectLog};
				event.setMode(EventMode.MainThread);
				EventBusHolder.getInstance().post(event);
			} else {
				ProtectLogEntity protectLog = new ProtectLogEntity();
				protectLog.content = "TA不在线或尚未注册心连心";
				protectLog.date = System.currentTimeMillis();
				protectLog.operatorType = 2;
				protectLog.connect_number = entity.getFollowPhone();
				protectLog.protectType = ProtectType.SUBMITLOG;
				ProtectLogManager.getInstance().saveLog(protectLog);
				Event event = new Event("heart_new_log_come");
				event.args = new Object[]{protectLog};
				event.setMode(EventMode.MainThread);
				EventBusHolder.getInstance().post(event);
			}
		}
		// The task returns no value; its effects are the preference flags, the stored log entry
		// and the posted event.
		return null;
	}
}

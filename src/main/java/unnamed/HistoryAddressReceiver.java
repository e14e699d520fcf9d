/*
 * Reacts to address events for a history screen: it cancels the screen's timers on every such
 * event, and reloads the logs only when the event is for the member being viewed.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;

/**
 * 收到地址广播后，若是当前查看的关怀对象，则重新请求记录
 */
public final class HistoryAddressReceiver extends EventListener {
    final HeartProtectHistoryActivity activity;

    public HistoryAddressReceiver(HeartProtectHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public String getEventKey() {
        return "heart_address";
    }

    @Override
    public void onEvent(Event event) {
        // Timers are cancelled for every address event, even one about another member.
        HeartProtectHistoryActivity.cancelTimers(activity);
        Object[] args = event.getArgs();
        // The event's first argument has to be a HeartEntity; any other type throws here.
        HeartEntity heartEntity = (HeartEntity) args[0];
        String followPhone = heartEntity.getFollowPhone();
        // A null follow phone matches nothing, so only the cancel above happens.
        if (null != followPhone && followPhone.equals(HeartProtectHistoryActivity.getHeartEntity(activity).getFollowPhone())) {
            if (null == HeartProtectHistoryActivity.getDelegateForResume(activity)) {
                return;
            }
            //获取到地址后，立即请求记录
            ((HeartProtectHistoryView) HeartProtectHistoryActivity.getDelegateForDestroy(activity)).locating = false;
            // Clears the locating flag and currentLog, then reloads the logs with a start argument
            // of 0.
            HeartProtectHistoryActivity.currentLog = null;
            ((HeartProtectHistoryView) HeartProtectHistoryActivity.getDelegateForPermission(activity)).refreshLogs(activity, heartEntity, 0);
        }
    }
}

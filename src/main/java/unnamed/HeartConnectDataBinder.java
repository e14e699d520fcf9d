/*
 * Drives the heart-connect home data: loading connected users, logging pending connect requests,
 * fetching addresses and missed pushes, locating the user's own number, and checking whether the
 * app is in front. Users and missed pushes are only fetched from the server when isFirstRegister
 * is true. Replies go to ConnectUsersCallback, AddressRequestCallback and MissedPushCallback,
 * which are given this binder. The initialized field is shared with ConnectUsersCallback so the
 * guide shows only once until users are found.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.event.EventMode;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import java.util.List;

public final class HeartConnectDataBinder implements DataBinder {
    /**
     * Set to true once the guide has been shown; ConnectUsersCallback resets it when users are
     * returned.
     */
    boolean initialized;

    /**
     * Records a submit log for the entity's follow phone with operator type 2 and stores it in
     * ProtectLogManager. It then posts a "heart_new_log_come" event on the main thread whose only
     * data item is that log.
     */
    void addSubmitLog(HeartEntity entity, String content) {
        ProtectLogEntity protectLogEntity = new ProtectLogEntity();
        protectLogEntity.content = content;
        protectLogEntity.date = System.currentTimeMillis();
        protectLogEntity.operatorType = 2;
        protectLogEntity.connect_number = entity.getFollowPhone();
        protectLogEntity.protectType = ProtectType.SUBMITLOG;
        ProtectLogManager.getInstance().addNewLog(protectLogEntity);
        Event event = new Event("heart_new_log_come");
        event.data = new Object[] { protectLogEntity };
        event.setThread(EventMode.MainThread);
        EventBusHolder.getInstance().post(event);
    }

    /**
     * Starts a HeartHomeSubmitLogTask for each entity whose status is not "1" and whose follow
     * phone has no saved flag; all others are skipped.
     */
    void checkPendingConnects(List list) {
        for (int i = 0; i < list.size(); i++) {
            HeartEntity entity = (HeartEntity) list.get(i);
            if (!entity.getStatus().equals("1") && !HeartPreferences.getInstance().hasFlag(entity.getFollowPhone())) {
                HeartHomeSubmitLogTask task = new HeartHomeSubmitLogTask(this, entity);
                TaskManager.getDefault().execute(task);
            }
        }
    }

    /**
     * When isFirstRegister is true, the initial members go to ConnectUsersCallback to be shown
     * together with the server's users. Otherwise only the initial members are shown, and the
     * guide appears while initialized is still false.
     */
    public final void loadConnectUsers(HeartConnectHomeDelegate view) {
        List list = HeartInitDataProvider.getInitMembers();
        if (HeartPreferences.getInstance().isFirstRegister()) {
            HttpClientHelper.postJson(
                    JsonRequestBuilder.buildPhoneRequest(HeartPreferences.getInstance().getSelfPhone()),
                    new ConnectUsersCallback(this, view, list),
                    null
            );
        }
        else {
            view.setEntities(list);
            if (!initialized) {
                view.showGuide();
            }
            initialized = true;
        }
    }

    /**
     * A null or empty list does nothing. The time is saved before sending, so the 12-hour check in
     * ConnectUsersCallback counts from the request, not from the replies. One request is sent
     * per entity.
     */
    public final void requestAddresses(List<HeartEntity> list) {
        if (list != null && list.size() > 0) {
            HeartPreferences instance = HeartPreferences.getInstance();
            long currentTimeMillis = System.currentTimeMillis();
            instance.prefs.putLong("get_all_address_time", currentTimeMillis);
            for (HeartEntity entity : list) {
                String followPhone = entity.getFollowPhone();
                HttpClientHelper.postJson(
                        JsonRequestBuilder.buildTargetRequest(
                                HeartPreferences.getInstance().getSelfPhone(),
                                followPhone,
                                "3",
                                System.currentTimeMillis()
                        ),
                        new AddressRequestCallback(this),
                        null
                );
            }
        }
    }

    /**
     * Returns 2 when the top task's activity is this app's TabPageActivity, 1 when it is another
     * activity of this app, and 0 when another app is on top or no task is reported. Only the
     * single top task is read.
     */
    public static int getForegroundState(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List tasks = am.getRunningTasks(1);
        if (tasks.size() > 0) {
            ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) tasks.get(0);
            ComponentName name = info.topActivity;
            Logger2.debug("TAG", "topConponent.getPackageName()..." + name.getPackageName());
            boolean match0 = packageName.equals(name.getPackageName());
            if (match0) {
                boolean match1 = name.getClassName().equals("com.soldabex.safe.home.common.common_page.TabPageActivity");
                if (match1) {
                    Logger2.debug("TAG", "MainActivity在运行");
                    return 2;
                }
                Logger2.debug("TAG", "前台运行");
                return 1;
            }
            Logger2.debug("TAG", "后台运行");
            return 0;
        }
        else {
            return 0;
        }
    }

    /**
     * Asks the server for pushes this device missed, only when isFirstRegister is true. Replies
     * are handled by MissedPushCallback.
     */
    public final void pullOmitPush() {
        HeartPreferences preferences = HeartPreferences.getInstance();
        boolean firstReg = preferences.isFirstRegister();
        if (firstReg) {
            String selfPhone = HeartPreferences.getInstance().getSelfPhone();
            HttpHelper.requestJson(
                    RequestJsonBuilder.buildRequestJson(
                            new SinglePhoneRequest(selfPhone)),
                    new MissedPushCallback(this)
            );
        }
    }

    /**
     * Builds an entity marked as the user's own, with the user's phone as follow phone, and passes
     * it to HeartLocationManager to be located.
     */
    public static void addOwnConnect() {
        HeartEntity heartEntity = new HeartEntity();
        heartEntity.isOwn = true;
        String selfPhone = HeartPreferences.getInstance().getSelfPhone();
        heartEntity.setFollowPhone(selfPhone);
        HeartLocationManager instance = HeartLocationManager.getInstance();
        instance.requestLocation(heartEntity);
    }

}

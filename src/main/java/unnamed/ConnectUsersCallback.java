/*
 * Handles the server's list of connected users for HeartConnectDataBinder.loadConnectUsers. On
 * success it parses and caches the list and fills in each entity's submit time and new-message
 * flag. It then lets the binder start submit logs, appends the entities to the initial list and
 * shows them, and finally either requests fresh addresses or refreshes the map markers. The
 * binder's initialized flag makes the guide appear once for an empty result and is cleared when
 * users arrive. On error the initial list is shown unchanged.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.List;

import org.json.JSONObject;

final class ConnectUsersCallback implements Callback {
    final HeartConnectDataBinder outer;
    final HeartConnectHomeDelegate view;
    final List list;

    ConnectUsersCallback(HeartConnectDataBinder outer, HeartConnectHomeDelegate view, List list) {
        this.outer = outer;
        this.view = view;
        this.list = list;
    }

    @Override
    public final void onSuccess2(Object object) {
        JSONObject json = (JSONObject) object;
        List<HeartEntity> heartList = HeartResponseParser.getHeartList(json);
        FileStorage.saveObject("connectUserCache", heartList);
        // A null list matches neither branch, so nothing is shown.
        if (heartList != null && heartList.size() == 0 && !outer.initialized) {
            view.showGuide();
            outer.initialized = true;
        } else if (heartList != null && heartList.size() > 0) {
            outer.initialized = false;
            HeartConnectCache instance = HeartConnectCache.getInstance();
            for (int ix = 0; ix < heartList.size(); ix++) {
                HeartEntity entity = heartList.get(ix);
                boolean isReg = entity.getStatus().equals("1");
                // Entities with status "1" keep their own submit time; the others get the time
                // saved for their follow phone.
                if (!isReg) {
                    String followPhone = entity.getFollowPhone();
                    long subTime = HeartPreferences.getInstance().getSubTime(followPhone);
                    entity.setSubmitTime(subTime);
                }

                String followPhone2 = entity.getFollowPhone();
                boolean hasFlag = instance.isFlagged(followPhone2);
                // setHasNewMsg is reached only when the flag was found, so a false result leaves
                // the entity's value as it was.
                if (hasFlag) {
                    String followPhone3 = entity.getFollowPhone();
                    boolean hasFlag2 = instance.isFlagged(followPhone3);
                    entity.setHasNewMsg(hasFlag2);
                }
            }

            if (heartList.size() > 0) {
                outer.checkPendingConnects(heartList);
            }

            // This is the list passed in by loadConnectUsers, so the server's users are appended
            // after its initial members.
            list.addAll(heartList);
            view.setEntities(list);
            HeartPreferences instance2 = HeartPreferences.getInstance();
            long allAddressTime = instance2.getAllAddressTime();
            long currentTimeMillis = System.currentTimeMillis();
            long timeDifference = currentTimeMillis - allAddressTime;

            // addresses are refreshed at most every 12 hours
            boolean outdated = timeDifference > 43200000L;
            if (outdated) {
                outer.requestAddresses(list);
            }
            else {
                view.refreshMarkers();
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        ToastManager.getInstance().showMessage("获取用户信息失败！");
        view.setEntities(list);
    }
}

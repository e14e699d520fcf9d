/*
 * Handles the server reply to the connection list request sent by ConnectionPage.refreshData. It
 * parses the JSON into HeartEntity items, caches them to storage, then either posts the guide
 * event and shows local defaults or rebuilds the page list from the server entries. Server entries
 * are enriched from HeartPreferences and HeartConnectCache, and background status tasks are queued
 * for unconfirmed entries. Both success and error stop the refresh indicator.
 */
package unnamed;

import android.widget.Toast;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.List;

import org.json.JSONObject;

final class ConnectionListCallback implements Callback {
    final ConnectionPage owner;

    ConnectionListCallback(ConnectionPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess2(Object obj) {
        JSONObject responseJson = (JSONObject) obj;

        // Stopped before parsing, so the indicator turns off whatever the parse yields.
        SwipeRefreshHelper.setRefreshingSafely(owner.refreshLayout, false);

        List<HeartEntity> list = HeartResponseParser.getHeartList(responseJson);


        // Saved before any checks, so a null or empty result also replaces the cache.
        FileStorage.saveObject("connectUserCache", list);

        // Four or more entries, for example four, enable the score setting; three do not.
        if (list != null && list.size() >= 4) {
            ScoreHeartConnectSetter.enableScoreHeartConnect();
        }
        // When the list is null, or empty while guideShown is true, neither branch changes the
        // page and loaded keeps its value.
        if (list != null && list.size() == 0 && !owner.guideShown) {
            EventBusHolder.getInstance().post(new Event("event_name_show_heart_guide"));
            owner.loadLocalConnections();
        } else {
            if (list != null && list.size() > 0) {
                owner.guideShown = false;

                HeartConnectCache cache = HeartConnectCache.getInstance();
                for (int i = 0; i < list.size(); i++) {
                    HeartEntity entity = list.get(i);
                    // Entries whose status is not "1" take their submit time from preferences,
                    // keyed by follower phone.
                    if (!entity.getStatus().equals("1")) {
                        entity.setSubmitTime(HeartPreferences.getInstance().getSubTime(entity.getFollowPhone()));
                    }
                    // hasNewMsg is only ever set to true here; it is never cleared.
                    if (cache.isFlagged(entity.getFollowPhone())) {
                        entity.setHasNewMsg(cache.isFlagged(entity.getFollowPhone()));
                    }
                }

                if (list != null && list.size() > 0) {
                    // Queue a status task for every unconfirmed entry not yet handled
                    HeartConnectPageBinder binder = owner.presenter;
                    for (int i = 0; i < list.size(); i++) {
                        HeartEntity entity = list.get(i);
                        // A task is queued only for entries not at status "1" whose status
                        // preferences do not mark as loaded.
                        if (!entity.getStatus().equals("1") && !HeartPreferences.getInstance().isStatusLoaded(entity.getFollowPhone())) {
                            ConnectionSubmitLogTask task = new ConnectionSubmitLogTask(binder, entity);
                            TaskExecutor.getInstance().execute(task);
                        }
                    }
                }

                // addTypeItem(2) adds nothing, so the list ends up as the init members followed by
                // the server entries.
                owner.connections.clear();
                owner.addTypeItem(2);
                owner.connections.addAll(HeartInitDataProvider.getInitMembers());
                owner.connections.addAll(list);
                owner.adapter.notifyDataSetChanged();

                // Filled by calling getHeartList again on the same response rather than from list.
                owner.cachedConnections.clear();
                owner.cachedConnections.addAll(HeartResponseParser.getHeartList(responseJson));

                // Lets ConnectionTouchBlocker pass touches through from now on.
                owner.loaded = true;
            }

        }
    }

    @Override
    public final void onError(Throwable th) {
        // Same cleanup as success, so touches are no longer blocked after a failed request.
        SwipeRefreshHelper.setRefreshingSafely(owner.refreshLayout, false);
        owner.loaded = true;
        Toast.makeText(AppHolder.getContext(), "获取用户信息失败！", Toast.LENGTH_SHORT).show();
        th.printStackTrace();
    }
}

/*
 * Handles the reply to the rank request. It parses the reply, saves the sort and sum to
 * RankSettings, builds a PointRankEntity list from topList, stores the list in the binder and
 * posts it to the handler as message 1. A failure posts message 2 with no payload.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.home.main.unicom_ln.score.entities.PointRankEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PointRankCallback implements Callback {
    final PointRankBinder binder;
    final WeakHandler handler;

    public PointRankCallback(PointRankBinder binder, WeakHandler handler) {
        this.binder = binder;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject resultJSON = (JSONObject) result;
        Logger2.debug(PointRankBinder.TAG, "rankList:  onSuccess");
        PointRankBinder binder = this.binder;
        Response response = ResponseParser.parse(resultJSON);

        // Stays null unless the reply code is 200 and the body's first element is an object.
        // PointsDetailHandler turns a null payload into an empty list.
        List list = null;
        if (response.code == 200) {
            JSONArray body = response.messageBody;
            if (body != null && body.optJSONObject(0) != null) {
                JSONObject obj = body.optJSONObject(0);
                String rankSort = obj.optString("sort");
                String rankSum = obj.optString("Sum");
                RankSettings.setRankSort(rankSort);
                RankSettings.setRankSum(rankSum);
                JSONArray topList = obj.optJSONArray("topList");
                // A missing topList gives count 0, so the loop is skipped and an empty list is
                // delivered rather than null.
                int count = topList == null ? 0 : topList.length();
                list = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    JSONObject pObject = topList.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // topList. For example, three entries where one is a plain string give two
                    // entities.
                    if (pObject != null) {
                        PointRankEntity entity = new PointRankEntity();
                        entity.phoneSum = pObject.optString("phonesum");
                        entity.phone = pObject.optString("phone");
                        list.add(entity);
                    }
                }
            }
        }
        binder.rankList = list;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = this.binder.rankList;
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onError(Throwable e) {
        Logger2.debug(PointRankBinder.TAG, "rankList:  onFailure");
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }
}

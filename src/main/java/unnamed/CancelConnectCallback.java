/*
 * The server's reply arrives as a JSONObject, and HeartResponseParser decides whether it
 * succeeded. Only on success does onSuccess2 change state: first the HeartConnectCache entry for
 * entity, then, when a delegate was given, the two screens on ActivityStack and the delegate's
 * follow phone in LocationCacheHelper's cache. outer is stored but not read here.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.presenter.ConnectSettingActivity;
import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;

import org.json.JSONObject;

/**
 * Handles the cancel-connect reply.
 */
final class CancelConnectCallback implements Callback {
    final HeartConnectSettingBinder outer;
    final HeartEntity entity;
    final HeartConnectSettingDelegate holder;

    CancelConnectCallback(HeartConnectSettingBinder outer, HeartEntity entity, HeartConnectSettingDelegate holder) {
        this.outer = outer;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public final void onSuccess2(Object object) {
        // The cast throws ClassCastException when the reply is not a JSONObject.
        JSONObject json = (JSONObject) object;
        Logger2.debug("nemo", "cancel connect  result:===================:" + json.toString());
        boolean success = HeartResponseParser.isSuccess(json);
        Logger2.debug("nemo", "cancel connect  success:-------------");
        // Local state changes only when the server reports success. A failure reply is only
        // logged.
        if (success) {
            // Cached heart state is cleared even without a delegate. Closing screens and trimming
            // the location cache need one.
            HeartConnectCache.getInstance().clearHeartState(entity);
            if (holder != null) {
                // This local copy shadows the field and holds the same non-null delegate.
                HeartConnectSettingDelegate holder = this.holder;
                // Both the settings screen and the history screen are closed.
                ActivityStack.getInstance().finishActivity(ConnectSettingActivity.class);
                ActivityStack.getInstance().finishActivity(HeartProtectHistoryActivity.class);

                // This step is skipped when the delegate has no entity or the entity has no follow
                // phone, and the location cache is then left unchanged.
                if (holder.entity != null && holder.entity.getFollowPhone() != null) {
                    // The location cache is opened for the own phone before the follow phone's
                    // entry is removed.
                    String selfPhone = HeartPreferences.getInstance().getSelfPhone();
                    LocationCacheHelper.open(selfPhone);
                    String followPhone = holder.entity.getFollowPhone();
                    LocationCacheHelper.cache.remove(followPhone);
                }
            }
        }

    }

    @Override
    public final void onError(Throwable th) {
        // Errors are only logged; no state changes.
        th.printStackTrace();
        String message = th.getMessage();
        Logger2.debug("nemo", "cancel connect  failed:-------------" + message);
    }
}

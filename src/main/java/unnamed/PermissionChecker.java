/*
 * Without refresh, the answer comes at once from the entity's flags. With refresh, it posts a
 * follow-pair request built from the entity's number and follow phone, then decides on the first
 * heart in the reply. It falls back to the passed entity when the reply holds none or the request
 * fails. deliver calls at most one callback and skips a null one.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.PermissionEntity;

import org.json.JSONObject;

/**
 * Checks whether a connected person has granted this user one permission, from the flags on the
 * entity or, with refresh, from the pair's current record on the server (message 17). Exactly one
 * of the callbacks is called.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static void checkPermission(final HeartEntity entity, boolean refresh, final PermissionEntity permission,
                                       final PermissionGrantedCallback granted, final PermissionDeniedCallback denied) {
        if (!refresh) {
            deliver(isGranted(entity, permission), granted, denied);
            return;
        }
        HttpClientHelper.postJson(JsonRequestBuilder.buildFollowPairRequest(entity.getNumber(), entity.getFollowPhone()),
                new Callback<JSONObject>() {
                    @Override
                    public void onSuccess2(JSONObject json) {
                        HeartEntity fresh = HeartResponseParser.getFirstHeart(json);
                        // An empty reply does not count as denial; the passed entity's flags
                        // decide instead.
                        deliver(isGranted(fresh != null ? fresh : entity, permission), granted, denied);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed refresh gives the same answer as no refresh, rather than
                        // reporting denied.
                        deliver(isGranted(entity, permission), granted, denied);
                    }
                }, null);
    }

    static boolean isGranted(HeartEntity entity, PermissionEntity permission) {
        // A null entity or permission means denied, so deliver calls denied.
        if (entity == null || permission == null) {
            return false;
        }
        switch (permission) {
            case ReceiveFraudReminder:
                return entity.isSwindleWarnState();
            case KnowNetSafeState:
                return entity.isLookNetworkContentState();
            case ArrangeNet:
                return entity.isNetworkControllerState();
            case SeeLocation:
                return entity.isLookPlaceState();
            case SeeTraffic:
                return entity.isLookFlowState();
            // A permission not listed here is never granted.
            default:
                return false;
        }
    }

    /**
     * true calls only granted and false calls only denied; the other callback may be null.
     */
    private static void deliver(boolean ok, PermissionGrantedCallback granted, PermissionDeniedCallback denied) {
        if (ok) {
            if (granted != null) {
                granted.onGranted();
            }
        } else if (denied != null) {
            denied.onDenied();
        }
    }
}

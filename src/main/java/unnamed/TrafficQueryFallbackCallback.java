/*
 * Fallback used when no SMS query number and code are stored. It logs and parses the server's JSON
 * reply. If parseScanResult returns true it calls queryTraffic again with the same context, card
 * slot and listener; otherwise it shows a "no query code" toast from the current skin.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

final class TrafficQueryFallbackCallback implements Callback {
    final TrafficQueryHelper owner;
    final Context context;
    final String serviceName;
    final TrafficQueryListener listener;

    TrafficQueryFallbackCallback(TrafficQueryHelper owner, Context context, String serviceName,
                                 TrafficQueryListener listener) {
        this.owner = owner;
        this.context = context;
        this.serviceName = serviceName;
        this.listener = listener;
    }

    @Override
    public final void onSuccess2(Object t) {
        JSONObject response = (JSONObject) t;
        Logger2.debug("Main3Binder", response.toString());
        if (CellularResponseParser.parseScanResult(response)) {
            owner.queryTraffic(context, serviceName, listener);
        } else {
            showQueryFailedToast();
        }
    }

    @Override
    public final void onError(Throwable e) {
        showQueryFailedToast();
    }

    /**
     * Used for both a false parse result and a network error, so the user sees the same message
     * either way; the text is looked up by key in the current skin.
     */
    private static void showQueryFailedToast() {
        AppHolder holder = AppHolder.instance;
        Context context = AppHolder.getContext();
        com.soldabex.safe.theme.skin.SkinProxy skin = SkinManager.getCurrentSkin(context);
        String toast = skin.getString("home_main_v3_not_has_query_code");
        ToastManager.getInstance().showMessage(toast);
    }
}

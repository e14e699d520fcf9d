/*
 * Receives the JSON reply to the query-code request and logs it. CellularResponseParser then
 * decides whether the reply holds a valid result. Only in that case does control return to the
 * binder. In every other case, and on a network error, a toast whose text is looked up by name in
 * the current skin is shown. The binder, view and user id are set once in the constructor.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Handles the query-code request. On a valid result it calls loadPackageInfo again with the same
 * view and user.
 */
final class QueryCodeCallback implements Callback {

    final HomeView view;

    final TrafficPackageBinder outer;

    @Override
    public final void onSuccess2(Object object) {
        // The cast expects the reply to be a JSONObject; any other type throws ClassCastException
        // here.
        JSONObject json = (JSONObject)object;
        Logger2.debug("Main3Binder", json.toString());
        // An invalid result and a network error both show the same no-query-code toast.
        final boolean valid = CellularResponseParser.parseScanResult(json);
        if (valid) {
                this.outer.loadPackageInfo(this.view, this.userId);
            return;
        }
        showQueryCodeError();
    }

    @Override
    public final void onError(Throwable throwable) {
        showQueryCodeError();
    }

    private static void showQueryCodeError() {
        // The text is looked up in the current skin when the failure happens, so it follows
        // whichever skin is active then.
        final String query_failed = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("home_main_v3_not_has_query_code");
        ToastManager.getInstance().showMessage(query_failed);
    }

    QueryCodeCallback(final TrafficPackageBinder outer, final HomeView view,
                        final String userId) {
        super();
        this.outer = outer;
        this.view = view;
        this.userId = userId;
    }

    private final String userId;
}

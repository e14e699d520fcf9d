/*
 * Fills the recommendation list of CellularBinder's view from a server reply. On success, the
 * parsed list replaces the adapter's packages, headers are added and the adapter is refreshed. A
 * null parse result leaves the adapter untouched. The adapter must be a PackageMealAdapter, and
 * errors are only logged.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public final class RecommendCallback implements Callback {
    final CellularBinder binder;

    public RecommendCallback(CellularBinder binder) {
        this.binder = binder;
    }
    @Override
    public final void onSuccess2(Object data) {
        JSONObject response = (JSONObject) data;
        Logger2.debug("CellularBinder", "recommend onSuccess: " + response.toString());
        List<RecommendPackage> list = CellularResponseParser.parseRecommendList(response);
        if (list != null) {
            PackageMealAdapter adapter = (PackageMealAdapter) binder.view.recommendView.getAdapter();
            adapter.packages.clear();
            adapter.packages.addAll(list);
            adapter.addHeaders();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Throwable error) {
        Logger2.error("CellularBinder", "recommend onFailure: " + error.getMessage());
    }
}

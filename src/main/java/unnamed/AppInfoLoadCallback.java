package unnamed;

import android.view.View;

import com.soldabex.safe.module.softmanager.SoftEntity;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppInfoLoadCallback implements Callback {

    AppInfoLoadCallback(AppInfoFragment fragment) {
        this.fragment = fragment;
    }

    final AppInfoFragment fragment;

    @Override
    public final void onSuccess(Object result) {
        JSONObject response = (JSONObject) result;
        SoftEntity entity = fragment.entity;
        // Only the first MessageBody object is used, and only when its packageName matches the
        // entity's, ignoring case. Missing fields become 0 or "".
        JSONArray bodies = response.optJSONArray("MessageBody");
        if (bodies != null) {
            JSONObject body = bodies.optJSONObject(0);
            if (body != null) {
                String packageName = body.optString("packageName");
                if (entity.packageName.equalsIgnoreCase(packageName)) {
                    // The reply keys "unlike" and "normal" map to dislike and general.
                    entity.dislike = body.optInt("unlike");
                    entity.like = body.optInt("like");
                    entity.general = body.optInt("normal");
                    entity.popular = body.optInt("popular");
                    entity.detail = body.optString("detail");
                }
            }
        }
        // Binds and hides the loading view even when nothing matched, so the page does not stay on
        // the spinner after a reply.
        // The detail page may not have its views yet (the pager creates it on its first layout); it
        // then binds the same, now updated, entity when it does.
        if (fragment.infoFragment.getView() != null) {
            fragment.infoFragment.bindEntity(fragment.entity);
        }
        hideLoading();
    }

    @Override
    public final void onError(Throwable error) {
        hideLoading();
    }

    private void hideLoading() {
        fragment.loadingView.setVisibility(View.GONE);
    }
}

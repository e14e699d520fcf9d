/*
 * Holds one row of the traffic app list. The constructor looks up its four views by ids from the
 * current skin and listens on the detail button. A click opens TrafficAppDetailActivity for the
 * app at the row's current adapter position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.module.heartconnect.presenter.TrafficAppDetailActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

final class TrafficAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView iconView;
    TextView nameView;
    TextView contentView;
    TextView detailButton;

    final TrafficAppsAdapter adapter;

    public TrafficAppViewHolder(TrafficAppsAdapter adapter, View childView) {
        super(childView);
        this.adapter = adapter;
        final SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        iconView = (ImageView) childView.findViewById(skinProxy.getId("traffic_app_icon"));
        nameView = (TextView) childView.findViewById(skinProxy.getId("traffic_app_name"));
        contentView = (TextView) childView.findViewById(skinProxy.getId("traffic_content"));
        detailButton = (TextView) childView.findViewById(skinProxy.getId("btn_traffic_detail"));
        detailButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        final Context context = v.getContext();
        final Intent intent = new Intent(context, TrafficAppDetailActivity.class);
        // getAdapterPosition returns NO_POSITION while the row is being removed or the adapter has
        // pending changes. The check avoids indexing apps with -1, and clicks made at such times
        // are dropped.
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            // The position is read at click time rather than bind time, so the record matches the
            // row's current place after inserts or removals.
            final AppTrafficRecord appTraffic = adapter.apps.get(getAdapterPosition());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("package_nm", appTraffic.pkgName);
            intent.putExtra("app_name", appTraffic.label);
            context.startActivity(intent);
        }
    }
}

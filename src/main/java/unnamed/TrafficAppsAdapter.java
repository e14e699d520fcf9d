/*
 * Shows one row per app with its icon, name and today's mobile traffic. Icons come from the image
 * cache by package name, with the skin's launcher icon as a fallback. When usageEntries has an
 * entry for the same package, the row text is a skin-formatted string built from its percentage,
 * flow range and today's usage; otherwise it is a fixed prefix followed by the formatted byte
 * count.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.module.heartconnect.model.AppBigDataEntity;

import java.util.List;

public final class TrafficAppsAdapter extends RecyclerView.Adapter {
    public List<AppTrafficRecord> apps;
    public List<AppBigDataEntity> usageEntries;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrafficAppViewHolder viewHolder = (TrafficAppViewHolder) holder;
        AppTrafficRecord app = apps.get(position);
        // The cache key is worked out again and stored on the record at every bind.
        app.dbRow = ImageLoader.packageIconKey(app.pkgName);
        Bitmap bitmap = ImageLoader.get(app.dbRow);
        // A cache miss shows the skin launcher icon; this method does not start loading the real
        // icon.
        if (bitmap == null) {
            viewHolder.iconView.setImageDrawable(SkinManager.getCurrentSkin(AppContext.getContext()).getDrawable("ic_launcher"));
        } else {
            viewHolder.iconView.setImageBitmap(bitmap);
        }
        // Falls back to the package name when the label is null or empty.
        viewHolder.nameView.setText(TextUtils.isEmpty(app.label) ? app.pkgName : app.label);


        SpannableStringBuilder spannable = null;
        String usage = "今日已使用流量" + ByteSizeFormatter.formatBytes(app.mobile);
        if (usageEntries != null && usageEntries.size() > 0) {
            // The first entry with a matching package is used; if none matches, or the list is
            // null or empty, the plain usage text is shown.
            for (AppBigDataEntity data : usageEntries) {
                if (data.pkgName.equals(app.pkgName)) {
                    String time = ByteSizeFormatter.formatBytes(data.flowStart) + "-" + ByteSizeFormatter.formatBytes(data.flowEnd);
                    spannable = new SpannableStringBuilder(SkinManager.getCurrentSkin(AppContext.getContext()).formatString("cl_app_daily_usage", data.flowPercent, time, ByteSizeFormatter.formatBytes(app.mobile)));
                    break;
                }
            }
            if (spannable == null) {
                spannable = new SpannableStringBuilder(usage);
            }
        } else {
            spannable = new SpannableStringBuilder(usage);
        }
        viewHolder.contentView.setText(spannable);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext()).inflate(SkinManager.getCurrentSkin(AppContext.getContext()).getLayoutId("cl_item_traffic_apps_log_layout"), parent, false);
        TrafficAppViewHolder vw = new TrafficAppViewHolder(this, view);
        return vw;
    }

    @Override
    public int getItemCount() {
        // apps must be non-null, while usageEntries may stay null.
        return apps.size();
    }

    public TrafficAppsAdapter(List<AppTrafficRecord> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }
}

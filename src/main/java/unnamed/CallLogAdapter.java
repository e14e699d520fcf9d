/*
 * Backs a list view with a mixed list. Header entries render as plain padded TextViews built in
 * code; all other entries inflate a skin-supplied row layout whose views are cached in a
 * CallLogViewHolder tag. getViewTypeCount and getItemViewType split the two kinds so the list only
 * passes back a recycled view of the matching kind. updateEntries swaps the list reference and
 * asks the list to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.theme.skin.SkinProxy;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;

import java.util.List;

/**
 * Rows of the blocked-call log: date header rows (isHeader) and call rows showing the unread dot,
 * number, block reason, time and name.
 */
public final class CallLogAdapter extends BaseAdapter {
    private final Context context;
    private List<SpamCallEntity> entries;

    public CallLogAdapter(Context context, List<SpamCallEntity> entries) {
        this.context = context;
        this.entries = entries;
    }

    /**
     * Shows a reloaded list.
     */
    public void updateEntries(List<SpamCallEntity> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView index it directly, so they are
        // only reached when getCount is non-zero.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is for headers and 1 for calls; values must stay below the 2 returned by
        // getViewTypeCount.
        return entries.get(position).isHeader ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpamCallEntity entity = entries.get(position);
        if (entity.isHeader) {
            TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            // Padding is 8 dp converted to pixels. At density 2.0 that is 16, giving left 32, top
            // 16, right 16 and bottom 8.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            header.setPadding(padding * 2, padding, padding, padding / 2);
            header.setText(entity.headerFormat);
            return header;
        }
        CallLogViewHolder holder;
        // First use of a row: inflate it from the current skin and resolve its child views once,
        // storing them in the tag for later reuse.
        if (convertView == null) {
            holder = new CallLogViewHolder(this);
            SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
            convertView = skin.getLayoutInflater().inflate(skin.getLayoutId("filter_call_log_list_item_layout"), null);
            holder.icon = (ImageView) convertView.findViewById(skin.getId("point"));
            holder.numberView = (TextView) convertView.findViewById(skin.getId("number"));
            holder.typeView = (TextView) convertView.findViewById(skin.getId("type"));
            holder.timeView = (TextView) convertView.findViewById(skin.getId("time"));
            holder.nameView = (TextView) convertView.findViewById(skin.getId("name"));
            convertView.setTag(holder);
        } else {
            holder = (CallLogViewHolder) convertView.getTag();
        }
        SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        // readState 0 shows the orange dot; any other value shows the gray one.
        holder.icon.setImageDrawable(skin.getDrawable(entity.readState == 0 ? "tp_point_orange" : "tp_point_gray"));
        // An empty number shows a fixed "unknown number" text, and a missing block reason shows an
        // empty label.
        holder.numberView.setText(EmptyChecks.isEmptyText(entity.number) ? "未知号码" : entity.number);
        holder.typeView.setText(entity.block_reason == null ? "" : entity.block_reason.getValue());
        holder.timeView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss, entity.time));
        holder.nameView.setText(EmptyChecks.isEmptyText(entity.name) ? "" : entity.name);
        // The name view is collapsed with GONE when there is no name, so the row takes no space
        // for it.
        holder.nameView.setVisibility(EmptyChecks.isEmptyText(entity.name) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}

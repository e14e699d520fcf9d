/*
 * Turns a list of point-rank entries into skinned list rows. Each row shows its 1-based rank, the
 * entry's phone and a skin-formatted points string. A row is colored by one of three styles: a
 * highlight when its rank equals the stored rank setting, otherwise alternating colors for even
 * and odd ranks. Rows are recycled through a tag that holds their child views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.home.main.unicom_ln.score.entities.PointRankEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

public final class PointRankAdapter extends BaseAdapter {
    private Context context;
    private List<PointRankEntity> entities;
    /**
     * Refreshed from the current skin at the start of every getView call, not set in the
     * constructor.
     */
    private SkinProxy skinProxy;

    public PointRankAdapter(Context context, ArrayList<PointRankEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public final int getCount() {
        return this.entities.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.entities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        skinProxy = SkinManager.getCurrentSkin(context);
        PointRankViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle and a skin is available.
        // Otherwise the holder stored in the recycled row's tag is reused.
        if ((null == convertView) && (skinProxy != null)) {
            convertView = skinProxy.inflate("point_rank_item");
            viewHolder = new PointRankViewHolder();
            viewHolder.countView = (TextView) convertView.findViewById(skinProxy.getId("tv_count"));
            viewHolder.phoneView = (TextView) convertView.findViewById(skinProxy.getId("tv_phone_number"));
            viewHolder.pointsView = (TextView) convertView.findViewById(skinProxy.getId("tv_points"));
            viewHolder.layoutView = (RelativeLayout) convertView.findViewById(skinProxy.getId("point_rank_layout"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PointRankViewHolder) convertView.getTag();
        }
        PointRankEntity entity = entities.get(position);
        // The rank is position plus one, so position 0 shows "1".
        viewHolder.countView.setText(""+(position + 1));
        viewHolder.phoneView.setText(entity.phone);
        // The skin string "other_rank_points" is used as a format, with the entry's phoneSum as
        // its single argument.
        viewHolder.pointsView.setText(skinProxy.getString("other_rank_points", new Object[]{entity.phoneSum}));

        // The stored rank setting is compared as text with the rank shown. For example, a setting
        // of "3" highlights the row at position 2. This check takes precedence over the striping.
        if (RankSettings.getRankSort().equals("" + (position + 1))) {
            viewHolder.layoutView.setBackgroundColor(skinProxy.getColor("press_item"));
            viewHolder.countView.setTextColor(skinProxy.getColor("rank_item"));
            viewHolder.phoneView.setTextColor(skinProxy.getColor("rank_item"));
            viewHolder.pointsView.setTextColor(skinProxy.getColor("rank_item"));
        } else if ((position + 1) % 2 == 0) {
            viewHolder.layoutView.setBackgroundColor(skinProxy.getColor("point_rank_shuanghang"));
            viewHolder.countView.setTextColor(skinProxy.getColor("main_text_default_color"));
            viewHolder.phoneView.setTextColor(skinProxy.getColor("main_text_default_color"));
            viewHolder.pointsView.setTextColor(skinProxy.getColor("main_text_default_color"));
        } else {
            viewHolder.layoutView.setBackgroundColor(skinProxy.getColor("point_rank_danhang"));
            viewHolder.countView.setTextColor(skinProxy.getColor("main_text_default_color"));
            viewHolder.phoneView.setTextColor(skinProxy.getColor("main_text_default_color"));
            viewHolder.pointsView.setTextColor(skinProxy.getColor("main_text_default_color"));
        }
        return convertView;
    }
}

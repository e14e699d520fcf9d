/*
 * Feeds a ListView with one row per NetVirusEntity, showing its name and category. Rows are
 * inflated from the current skin and reused through a VirusViewHolder kept in each view's tag. The
 * adapter reads the list it was given directly, so changes to that list show after the data set is
 * redrawn.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldabex.safe.module.msgcenter.model.NetVirusEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

/**
 *  查网安全adpater
 *
 */
public final class NetVirusAdapter extends BaseAdapter {
    private Context context;
    private List<NetVirusEntity> items;

    public NetVirusAdapter(List<NetVirusEntity> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Rows have no stable ids of their own; the position stands in.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NetVirusEntity entity = items.get(position);
        // The skin is fetched again for every row, even when a recycled view needs no inflation.
        SkinProxy mxProxy = SkinManager.getCurrentSkin(AppContext.getContext());
        // 未创建view
        if (convertView == null) {
            // 获取layout xml资源对象
            convertView = mxProxy.c("home_virus_detail_item");
            // 创建ViewHolder附加到view上
            VirusViewHolder holder = new VirusViewHolder();
            holder.nameView = (TextView) convertView.findViewById(mxProxy.a("home_virus_name"));
            holder.typeView = (TextView) convertView.findViewById(mxProxy.a("home_virus_type"));
            // The holder goes into the tag, so recycled rows skip the findViewById calls. Every
            // view that reaches the tag read below therefore carries a VirusViewHolder.
            convertView.setTag(holder);
        }
        // 获取ViewHolder对象
        VirusViewHolder holder = (VirusViewHolder) convertView.getTag();
        // 显示具体项
        holder.nameView.setText(entity.name);
        // category is shown in the type slot of the row.
        holder.typeView.setText(entity.category);
        return convertView;
    }
}

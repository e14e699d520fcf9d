/*
 * Binds a list of SurfEntity items to list rows. Each row is inflated once from a layout looked up
 * through the current skin, and its child views are cached in a SurfLogHolder stored as the view's
 * tag so that recycled rows reuse that holder. The row's dot shows an orange or gray skin drawable
 * depending on the entity's read_state, and the date is formatted down to seconds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.tpsafe.model.entity.SurfEntity;

import java.util.List;

public final class SurfLogAdapter extends BaseAdapter {

    private Context context;
    private List<SurfEntity> entries;

    public SurfLogAdapter(Context context, List<SurfEntity> entries)
    {
        this.context = context;
        this.entries = entries;
    }

    /**
     * Replaces the backing list by reference and asks attached views to redraw. The list must be
     * non-null, since getCount reads its size.
     */
    public final void setEntries(List<SurfEntity> entries)
    {
        this.entries = entries;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        return this.entries.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        SurfLogHolder holder;
        // Only a fresh row is inflated and has its views looked up. A recycled convertView already
        // carries its holder in the tag, which skips all four findViewById calls.
        if (convertView == null)
        {
            holder = new SurfLogHolder(this);
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            convertView = inflater.inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayout("filter_surf_log_content_layout"), null);
            holder.pointIcon = ((ImageView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("point")));
            holder.typeText = ((TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("type")));
            holder.dateText = ((TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("date")));
            holder.descText = ((TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("desc")));
            convertView.setTag(holder);
        }
        else
        {
            holder = (SurfLogHolder) convertView.getTag();
        }
        SurfEntity entity = this.entries.get(position);
        // A read_state of 0 gets the orange dot, and any other value gets gray, so a row's look
        // depends only on this field.
        if (entity.read_state == 0)
        {
            holder.pointIcon.setImageDrawable(SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("tp_point_orange"));
        }
        else
        {
            holder.pointIcon.setImageDrawable(SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("tp_point_gray"));
        }
        holder.typeText.setText(entity.type);
        holder.dateText.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss, entity.date));
        holder.descText.setText(entity.desc);
        return convertView;
    }
}

/*
 * List adapter that renders VirusFileEntity rows from the items list, which
 * ItemListDelegate.setItems assigns directly before invalidating. Each row layout is inflated from
 * the current skin once. Its child views are cached in an ItemHolder stored as the view tag. On
 * every call the row is refilled with a cached icon, a name and a formatted date.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.List;

public final class ItemListAdapter extends BaseAdapter {

    /**
     * Null means an empty list; getCount then returns 0 and getItem returns null.
     */
    List<VirusFileEntity> items;

    private Context context;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater().inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("av_result_item"), null);
            holder.iconView = (ImageView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_result_item_icon_iv"));
            holder.nameView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_result_item_name_tv"));
            holder.timeView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_result_item_time_tv"));
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        VirusFileEntity item = items.get(i);

        // The icon comes only from ImageLoader's cache under item.cacheKey. On a miss the skin's
        // launcher drawable is set instead, so a recycled row never keeps the previous row's icon.
        Bitmap icon = ImageLoader.get(item.cacheKey);
        if (icon != null) {
            holder.iconView.setImageBitmap(icon);
        } else {
            holder.iconView.setImageDrawable(SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("ic_launcher"));
        }

        holder.nameView.setText(item.md5);

        holder.timeView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy$MM$dd, item.size));
        // Every row gets a minimum height of 60 dp converted to pixels for the current screen.
        convertView.setMinimumHeight(ScreenUtils.dpToPx(60f));
        return convertView;
    }
}

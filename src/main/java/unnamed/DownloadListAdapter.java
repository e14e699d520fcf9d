/*
 * Feeds a ListView with one row per DownloadInfo, inflating skin layouts and keeping the child
 * views in a DownloadViewHolder stored as the row's tag. Each bind builds the item's icon key with
 * that row's ListIconCallback and draws any cached bitmap at once. Name, version and size come
 * from the item, and the download area is hidden on every row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;

/**
 * 下载列表的Adapter，用以为ListView提供数据。
 *
 */
public final class DownloadListAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list itself, so getCount and getView read its current contents.
	 */
	private ArrayList<DownloadInfo> downloadItems;
    private Context context;

    public DownloadListAdapter(ArrayList<DownloadInfo> softInfos, Context context) {
        this.context = context;
        this.downloadItems = softInfos;
    }

    @Override
    public final int getCount() {
        return downloadItems.size();
    }

    @Override
    public final Object getItem(int position) {
        // Gives back the position, not the DownloadInfo at that position.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadInfo down = downloadItems.get(position);
        final SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());

        DownloadViewHolder holder;
        // Views and the icon callback are created only when there is no row to recycle; a recycled
        // row keeps its holder, so the callback stays tied to that row's ImageView.
        if (convertView == null) {
            holder = new DownloadViewHolder(this);
            convertView = skin.inflate("sm_download_app_list_item");
            holder.nameView = (TextView) convertView.findViewById(skin.getId("mobile_zone_item_app_name"));
            holder.versionView = (TextView) convertView.findViewById(skin.getId("mobile_zone_item_app_version"));
            holder.sizeView = (TextView) convertView.findViewById(skin.getId("mobile_zone_item_app_size"));
            holder.downLayout = (RelativeLayout) convertView.findViewById(skin.getId("soft_manager_down_llyt"));
            holder.iconView = (ImageView) convertView.findViewById(skin.getId("mobile_zone_item_app_icon"));
            holder.versionView = (TextView) convertView.findViewById(skin.getId("mobile_zone_item_app_version"));
            holder.sizeView = (TextView) convertView.findViewById(skin.getId("mobile_zone_item_app_size"));
            holder.iconCallback = new ListIconCallback(holder.iconView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        // The sized key is built on each bind, with the callback of the row that shows the item.
        down.iconKey = ImageLoader.sizedKey(down.iconUrl, holder.iconCallback);
        // Stores the key on the item and reads the cache with it right away.
        Bitmap smallIcon = ImageLoader.get(down.iconKey);
        // On a cache miss the icon view is cleared here.
        if (smallIcon != null) {
            holder.iconView.setImageBitmap(smallIcon);
        } else {
            holder.iconView.setImageDrawable(null);
        }

        holder.nameView.setText(down.name);
        // Version and size go through skin format strings, with the size first turned into text by
        // ByteSizeFormatter.
        holder.versionView.setText(skin.formatString("sm_app_version", new Object[]{down.versionName}));
        holder.sizeView.setText(skin.formatString("sm_app_size",
                new Object[]{ByteSizeFormatter.formatBytes(down.size)}));
        // Set on every bind, so a recycled row never shows the download area.
        holder.downLayout.setVisibility(View.GONE);

        return convertView;
    }

}

/*
 * Adapter for the live scan list, where every row but the last is shown as finished and the last
 * row as still scanning. Rows are inflated from the current skin once and their views cached in a
 * ProgressHolder tag. On each bind, the entity's icon cache key is computed lazily and stored back
 * on the entity. The icon is then read from ImageLoader's cache, with the skin's launcher mipmap
 * as the fallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.File;
import java.util.List;

public final class ScanProgressAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference from the constructor; a null list counts as empty.
     */
    private List<VirusAppEntity> items;

    public ScanProgressAdapter(Context context,
                               List<VirusAppEntity> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    /**
     * 设置成员的可见性
     * @param view v
     * @param visible is visible
     */
    private static void setVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ProgressHolder holder = null;
        if (view == null) {
            holder = new ProgressHolder();
            SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
            view = SkinManager.getCurrentSkin(AppHolder.getContext()).
                    getLayoutInflater().inflate(SkinManager.getCurrentSkin(AppHolder.
                    getContext()).getLayoutId("av_main_progress_item_layout"), null);
            holder.finishView = view.findViewById(proxy.getId("av_item_finish"));
            holder.progressView = view.findViewById(proxy.getId("av_item_progress"));
            holder.labelView = (TextView) view.findViewById(proxy.getId("av_item_tv"));
            holder.iconView = (ImageView) view.findViewById(proxy.getId("av_item_icon"));
            view.setTag(holder);
        } else {
            holder = (ProgressHolder) view.getTag();
        }

        VirusAppEntity item = getItemAt(i);
        if (item != null) {
            holder.labelView.setText(item.appName);

            // The key is derived once, from the APK file path for APK entries or from the package
            // name otherwise, and cached on the entity for later binds.
            if (item.cacheKey == null) {
                if (item.isApkFile) {
                    item.cacheKey = ImageLoader.fileKey(new File(item.apkPath));
                } else {
                    item.cacheKey = ImageLoader.packageIconKey(item.pkgName);
                }
            }
            Bitmap icon = ImageLoader.get(item.cacheKey);
            if (icon != null) {
                holder.iconView.setImageBitmap(icon);
            } else {
                SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                holder.iconView.setImageDrawable(proxy.getMipmapDrawable("ic_launcher"));
            }

            // 之前的条目已扫描完成
            setVisible(holder.finishView, !(i == getCount() - 1));
            // 当前正在扫描
            setVisible(holder.progressView, i == getCount() - 1);
            // Rows get a minimum height of 60 dp converted to pixels.
            view.setMinimumHeight(ScreenUtils.dpToPx(60f));
        }
        return view;
    }

    /**
     * Returns null when the list is null or the position is at or past its end.
     */
    private VirusAppEntity getItemAt(int i) {
        if (items != null && i < items.size())
            return items.get(i);
        return null;
    }
}

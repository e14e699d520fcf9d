/*
 * Adapter for the scan result list, where one row layout serves both section headers and entity
 * rows. getView inflates av_result_header_item once and caches its views in a ScanResultRowHolder.
 * Per position it shows either the header text or the item block. Item rows get a lazily derived
 * icon key, a cached icon or the app's launcher mipmap, the name with a red suffix when the target
 * no longer exists, and a formatted date. isEnabled makes headers and missing entries
 * non-clickable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.File;
import java.util.List;

public final class ScanResultAdapter extends BaseAdapter {

    /**
     * 每条查杀结果的简略信息
     */
    public List<VirusAppEntity> items;

    private Context context;

    public ScanResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Bounds-checked lookup shared by getItem, isEnabled, getView and ScanMenuClickListener. It
     * returns null for a negative or too-large position or a null list.
     */
    public final VirusAppEntity getItemAt(int position) {
        if (position < 0 || items == null || position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public final boolean isEnabled(int position) {
        VirusAppEntity appEntity = getItemAt(position);
        // A row accepts taps only if it is not a header and its app or file still exists.
        return !appEntity.isHeader && appEntity.exists;
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ScanResultRowHolder holder = null;
        final VirusAppEntity item = getItemAt(i);

        if (view == null) {
            holder = new ScanResultRowHolder();
            SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
            view = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater().inflate(
                    SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("av_result_header_item"), null);
            holder.iconView = (ImageView) view.findViewById(proxy.getId("av_result_item_icon_iv"));
            holder.layoutView = view.findViewById(proxy.getId("av_result_item_layout"));
            holder.headerView = (TextView) view.findViewById(proxy.getId("av_result_header_tv"));
            holder.nameView = (TextView) view.findViewById(proxy.getId("av_result_item_name_tv"));
            holder.timeView = (TextView) view.findViewById(proxy.getId("av_result_item_time_tv"));
            view.setTag(holder);
        } else {
            holder = (ScanResultRowHolder) view.getTag();
        }

        if (null != item) {
            // Header and item views share one layout, so each bind sets both visibilities;
            // otherwise a recycled row could show the wrong part.
            if (item.isHeader) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.layoutView.setVisibility(View.GONE);
                // headerFormat receives headerFormatCount as its argument; for example, a format
                // with one %d and a count of 4 prints 4.
                holder.headerView.setText(String.format(item.headerFormat, item.headerFormatCount));
            } else {
                holder.headerView.setVisibility(View.GONE);
                holder.layoutView.setVisibility(View.VISIBLE);

                // Derived once from the APK path or the package name, then stored on the entity so
                // later binds reuse it.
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
                    holder.iconView.setImageResource(R.mipmap.ic_launcher);
                }

                // For a missing target, a suffix is appended: "removed" for APK files and
                // "uninstalled" for installed apps. The red span starts at appName.length(), so
                // only the suffix is coloured; for example, a 4-character name colours characters
                // 4 onward.
                if (!item.exists) {
                    String txtName = item.appName;
                    if (item.isApkFile) {
                        txtName = txtName + " (已移除)";
                    } else {
                        txtName = txtName + " (已卸载)";
                    }
                    SpannableString s = new SpannableString(txtName);
                    s.setSpan(new ForegroundColorSpan(0xffff0000), item.appName.length(), txtName.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.nameView.setText(s);
                } else {
                    holder.nameView.setText(item.appName);
                }
                
                holder.timeView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy$MM$dd, item.time));
            }
        }
        return view;
    }
}

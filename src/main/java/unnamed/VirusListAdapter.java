/*
 * Adapter for the per-category result summary, with one row per VirusResultTitle showing its title
 * and a counter formatted from its level. A row is inflated from the current skin only when no
 * view is recycled. Its text views are looked up by id on every bind rather than cached in a
 * holder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public final class VirusListAdapter extends BaseAdapter {

    private Context context;

    private List<VirusResultTitle> items;

    public VirusListAdapter(Context context, List<VirusResultTitle> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    private VirusResultTitle getVirusItem(int position) {
        // Returns null for a null list or a position at or past its end.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public final Object getItem(final int i) {
        return getVirusItem(i);
    }

    @Override
    public final long getItemId(final int i) {
        return i;
    }

    @Override
    public final View getView(final int i, View convertView, ViewGroup viewGroup) {
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        if (null == convertView) {
            convertView = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater().inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("av_main_virus_item_layout"), null);
        }
        VirusResultTitle virusResultTitle = getVirusItem(i);
        // A null item returns the row untouched, so a recycled view keeps its previous texts.
        if (null != virusResultTitle) {
            TextView virusTv = (TextView) convertView.findViewById(proxy.getId("av_virus_tv"));
            virusTv.setText(virusResultTitle.title);

            TextView virusCounter = (TextView) convertView.findViewById(proxy.getId("av_virus_counter_tv"));
            // The counter text is the skin string av_result_counter formatted with level. Its
            // colour is opaque blue when the entry is credible and opaque red otherwise, the same
            // pair CloudResultDelegate uses.
            virusCounter.setText(proxy.getFormattedString("av_result_counter", virusResultTitle.level));
            if (virusResultTitle.isCredible) {
                virusCounter.setTextColor(0xff2196f3);
            } else {
                virusCounter.setTextColor(0xffdd0000);
            }

            convertView.setMinimumHeight(ScreenUtils.dpToPx(60f));
        }
        return convertView;
    }
}

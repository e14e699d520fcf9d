/*
 * List adapter for scan history rows built from the public entries list. getView inflates a row
 * from the current skin once and caches its six text views in a LogHolder tag. It then fills the
 * time, a combined threat count, a second count whose meaning depends on AppConfig.privacyMode,
 * and a result label chosen from entry.result. getView and getItem fetch entries through getEntry,
 * which turns a null list or an out-of-range position into null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.List;
import java.util.Locale;

public final class LogAdapter extends BaseAdapter {

    private Context context;

    public LogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Assigned by the caller; null is treated as an empty history.
     */
    public List<VirusLogEntity> entries;

    @Override
    public final int getCount() {
        return entries == null ? 0 : entries.size();
    }

    /**
     * Example: with three entries, positions 0 to 2 return entries, while -1 and 3 both return
     * null.
     */
    private VirusLogEntity getEntry(int i) {
        if (entries == null || i < 0 || i >= entries.size())
            return null;
        return entries.get(i);
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        LogHolder logHolder = null;
        if (convertView == null) {
            logHolder = new LogHolder();
            convertView = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater().inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("av_log_item"), null);
            logHolder.timeView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_log_item_time_tv"));
            logHolder.resultView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_log_item_scan_result_tv"));
            logHolder.countView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_log_item_virus_tv"));
            logHolder.virusTitleView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_log_item_virus_title_tv"));
            logHolder.pseudoCountView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_log_item_pseudo_tv"));
            logHolder.pseudoTitleView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_log_item_pseudo_title_tv"));
            convertView.setTag(logHolder);
        } else {
            logHolder = (LogHolder) convertView.getTag();
        }

        VirusLogEntity entry = getEntry(i);
        // A null entry leaves a recycled row's old texts in place and only returns the view.
        if (null != entry) {
            logHolder.timeView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd__HH_mm, entry.time));

            // The first counter adds the virus and danger fields, so an entry with virus 2 and
            // danger 1 shows 3.
            logHolder.countView.setText(String.format(Locale.getDefault(), "%d", (entry.virus + entry.danger)));

            int pseudoCount;
            // In privacy mode the second counter shows the suspect count under the privacy title;
            // otherwise it shows the pseudo count under the pseudo title. The virus title string
            // is the same in both branches.
            if (AppConfig.privacyMode) {
                pseudoCount=entry.suspect;
                logHolder.virusTitleView.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_log_result_virus"));
                logHolder.pseudoTitleView.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_log_result_privacy"));
            } else {
                pseudoCount=entry.pseudo;
                logHolder.virusTitleView.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_log_result_virus"));
                logHolder.pseudoTitleView.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_log_result_pseudo"));
            }

            logHolder.pseudoCountView.setText(String.format(Locale.getDefault(), "%d", pseudoCount));

            // Only result values -2, -1 and 0 set a label, picking the cloud, cancel and finish
            // strings respectively. Any other value leaves resultView's current text unchanged.
            if (-2 == entry.result) {
                logHolder.resultView.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_log_cloud_result"));
            } else if (-1 == entry.result) {
                logHolder.resultView.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_log_cancel"));
            } else if (entry.result == 0) {
                logHolder.resultView.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_log_finish"));
            }
        }
        return convertView;
    }
}

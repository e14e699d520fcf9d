/*
 * Holds the views of the cloud result screen, whose layout is resolved by name through the
 * delegate's proxy, and fills three category counters from the shared scan-result summary.
 * refreshCounts walks ScanResultStore's summary list. For each entry whose title equals one of
 * three fixed labels, it writes that entry's level into the matching counter and colours it by
 * credibility. The counter views must be bound before it runs.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class CloudResultDelegate extends BaseViewDelegate {


    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutId("av_result_cloud_layout");
    }

    /**
     * icon
     */
    public ImageView iconView;

    /**
     * Summary
     */
    public TextView summaryView;

    /**
     * Tip
     */
    public TextView tipView;

    public TextView trojanCountView;
    public TextView fakeAppCountView;
    public TextView whitelistCountView;

    /**
     * 木马病毒
     */
    public LinearLayout trojanLayout;
    /**
     * 仿冒软件
     */
    public LinearLayout fakeAppLayout;

    /**
     * 白名单
     */
    public LinearLayout whitelistLayout;


    /**
     * 可操作按钮
     */
    public Button button;

    /**
     * Titles that match none of the three labels are skipped. If a label appears more than once,
     * the last matching entry wins. A counter with no matching entry keeps its previous text and
     * colour. Colours are ARGB: 0xff2196f3 (opaque blue) when credible, 0xffdd0000 (opaque red)
     * otherwise.
     */
    public final void refreshCounts() {
        for (VirusResultTitle title : ScanResultStore.getInstance()
                .getSummary()) {
            if ("木马病毒".equals(title.title)) {
                trojanCountView.setText("" + title.level);
                if (title.isCredible) {
                    trojanCountView.setTextColor(0xff2196f3);
                } else {
                    trojanCountView.setTextColor(0xffdd0000);
                }
            }
            if ("仿冒软件".equals(title.title)) {
                fakeAppCountView.setText("" + title.level);
                if (title.isCredible) {
                    fakeAppCountView.setTextColor(0xff2196f3);
                } else {
                    fakeAppCountView.setTextColor(0xffdd0000);
                }
            }
            if ("白名单".equals(title.title)) {
                whitelistCountView.setText("" + title.level);
                if (title.isCredible) {
                    whitelistCountView.setTextColor(0xff2196f3);
                } else {
                    whitelistCountView.setTextColor(0xffdd0000);
                }
            }
        }
    }
}

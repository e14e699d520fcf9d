/*
 * Drives the per-app traffic detail screen: it shows a usage summary with a percentage bar and
 * switches a line chart between two data sets. updateUsage builds the summary from a skin string
 * and the app name, so nameText must already hold that name. onClick flips the switch's checked
 * state, moves its two highlight rectangles to the matching side and gives the chart the matching
 * list.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.TrafficLineChartSwitch;
import com.soldabex.safe.component.linechart.LineChartView;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public class TrafficDetailDelegate extends BaseViewDelegate implements View.OnClickListener {
    public TrafficLineChartSwitch chartSwitch;
    public LineChartView chartView;
    public ProgressBar usageProgress;
    public TextView usageSummaryText;
    public ImageView iconView;
    /**
     * Chart data shown after the switch becomes checked.
     */
    public List<ScaleLabel> normalData;
    public TextView nameText;
    /**
     * Chart data shown after the switch becomes unchecked.
     */
    public List<ScaleLabel> detailData;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("cl_app_detail_layout");
    }

    public final void updateUsage(long totalBytes, long appBytes) {
        // The format string takes three arguments in order: total size, app name, app size.
        usageSummaryText.setText(String.format(usageSummaryText.getResources().getString(getProxy().getResId(SkinProxy.R2.string, "cl_app_usage_sum_info")), ByteSizeFormatter.formatBytes(totalBytes), nameText.getText(), ByteSizeFormatter.formatBytes(appBytes)));
        // A zero or negative total gives 0 progress instead of dividing by zero.
        if (totalBytes <= 0L) {
            usageProgress.setProgress(0);
        } else {
            // Multiplying before dividing keeps whole percents in long arithmetic: 300 of 1200
            // bytes gives 30000 / 1200 = 25.
            usageProgress.setProgress((int) (100L * appBytes / totalBytes));
        }
    }

    @Override
    public void onClick(View v) {
        // Move the switch rectangles to the other side and show the matching data set
        if (chartSwitch.checked) {
            // Unchecking puts the half highlight on the right half and the edge strip at the right
            // edge. Example: with width 200 and edge 10, the half spans 100 to 190 and the edge
            // spans 190 to 200.
            chartSwitch.checked = false;
            // Each rectangle is created on the first toggle that needs it and reused after that.
            if (chartSwitch.halfRect != null) {
                chartSwitch.halfRect.set(chartSwitch.getWidth() / 2, 0.0F, chartSwitch.getWidth() - chartSwitch.edgeWidth, chartSwitch.getHeight());
            } else {
                chartSwitch.halfRect = new RectF(chartSwitch.getWidth() / 2, 0.0F, chartSwitch.getWidth() - chartSwitch.edgeWidth, chartSwitch.getHeight());
            }
            if (chartSwitch.edgeRect != null) {
                chartSwitch.edgeRect.set(chartSwitch.getWidth() - chartSwitch.edgeWidth, 0.0F, chartSwitch.getWidth(), chartSwitch.getHeight());
            } else {
                chartSwitch.edgeRect = new RectF(chartSwitch.getWidth() - chartSwitch.edgeWidth, 0.0F, chartSwitch.getWidth(), chartSwitch.getHeight());
            }
            chartSwitch.invalidate();
            chartView.setData(detailData);
        } else {
            // Checking mirrors this to the left: the half spans edgeWidth to the middle, and the
            // edge strip spans 0 to edgeWidth.
            chartSwitch.checked = true;
            if (chartSwitch.halfRect != null) {
                chartSwitch.halfRect.set(chartSwitch.edgeWidth, 0.0F, chartSwitch.getWidth() / 2, chartSwitch.getHeight());
            } else {
                chartSwitch.halfRect = new RectF(chartSwitch.edgeWidth, 0.0F, chartSwitch.getWidth() / 2, chartSwitch.getHeight());
            }
            if (chartSwitch.edgeRect != null) {
                chartSwitch.edgeRect.set(0.0F, 0.0F, chartSwitch.edgeWidth, chartSwitch.getHeight());
            } else {
                chartSwitch.edgeRect = new RectF(0.0F, 0.0F, chartSwitch.edgeWidth, chartSwitch.getHeight());
            }
            chartSwitch.invalidate();
            chartView.setData(normalData);
        }
    }
}

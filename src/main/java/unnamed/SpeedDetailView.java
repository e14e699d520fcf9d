/*
 * Holds the widgets of the speed-test result layout in public fields, which SpeedDetailFragment
 * assigns once the view exists.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;

/**
 * Result view of a speed test: latency, download and upload speed, the network kind and the
 * report button.
 */
public class SpeedDetailView extends BaseViewDelegate {
    public TextView delayText;
    public TextView downloadText;
    public TextView uploadText;
    public TextView networkText;
    public TextView locationText;
    public Button reportButton;

    @Override
    public int getLayoutId() {
        // The layout id is looked up by name through the proxy, not through a generated R
        // constant.
        return getProxy().getLayoutResId("net_speed_detail_layout");
    }
}

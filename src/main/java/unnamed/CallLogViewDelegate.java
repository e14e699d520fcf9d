/*
 * Holds the call-log picker screen's action button, list and empty view, and takes its layout from
 * the skin proxy; the loader callbacks toggle the button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class CallLogViewDelegate extends BaseViewDelegate {
    public Button actionButton;
    public ListView listView;
    public View emptyView;

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("common_call_log_layout_2");
    }

    /**
     * GONE takes the button out of the layout; the loader passes whether the cursor has any rows.
     */
    public final void setActionVisible(boolean visible) {
        if (visible) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

}

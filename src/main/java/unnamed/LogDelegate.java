/*
 * View delegate for the scan history screen, holding a LogAdapter-backed list, a loading indicator
 * and a button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class LogDelegate extends BaseViewDelegate {

    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutId("av_log_layout");
    }

    public LogAdapter adapter;

    public ListView listView;

    public View loadingView;


    public Button button;


    /**
     * While loading, only the loading view is shown. Once the flag is false, the list and button
     * return and the loading view is removed from layout.
     */
    public final void setLoadingState(final boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
        }
    }
}

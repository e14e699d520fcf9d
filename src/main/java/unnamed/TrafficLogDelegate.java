/*
 * Drives the traffic log screen: the app list with its empty and loading views, a sliding usage
 * warning and an add-service entry. Helper classes work through its public fields.
 * AnimationHandler moves exceptionText and stops animTimer, and ExceptionTextRunnable and
 * ShowEntryRunnable are posted to the content view.
 */
package unnamed;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;

import java.util.List;
import java.util.Timer;

public class TrafficLogDelegate extends BaseViewDelegate {
    public Timer animTimer;
    public RecyclerView logList;
    public TextView exceptionText;
    public View loadingView;
    public List<AppTrafficRecord> logItems;
    public RelativeLayout addServiceEntry;
    public TrafficAppsAdapter logAdapter;
    public View emptyView;
    /**
     * Built together with the delegate, so the handler binds to the looper of the thread that
     * constructs the delegate.
     */
    private Handler animHandler = new AnimationHandler(this);

    public TrafficLogDelegate() {
    }

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("cl_traffic_log_layout");
    }

    public final void showUsageException(long usage) {
        getContentView().post(new ExceptionTextRunnable(this, usage));
    }

    public final void showItems(List<AppTrafficRecord> items) {
        // Null and empty lists are treated alike, and the empty view replaces the list. In both
        // cases the loading view is hidden.
        if (items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            logList.setVisibility(View.VISIBLE);
            // The adapter keeps a reference to the caller's list, so later changes to that list
            // show up on the next notify.
            logAdapter.apps = items;
            logAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            logList.setVisibility(View.GONE);
        }

        loadingView.setVisibility(View.GONE);
    }
    /**
     * Shows the per-app records; the same as showItems.
     */
    public final void updateAppTraffic(List<AppTrafficRecord> items) {
        showItems(items);
    }

    public final void stopLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Shows the empty view instead of the list.
     */
    public final void showNoContent() {
        showItems(null);
    }
}

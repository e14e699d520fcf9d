/*
 * Shows per-app traffic usage and a remaining-traffic notice in a fragment whose views live in a
 * TrafficLogDelegate. onViewCreated binds the delegate's views by resource name, wires an adapter
 * over an initially empty list, then starts an AppTrafficTask whose callback either fills the list
 * or shows the empty view. It then shows the cached remaining traffic if positive, or else posts
 * an SMS-parse request and shows the cached value once that request calls back. onDestroy stops
 * the delegate's animation timer.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.ArrayList;
import java.util.List;

public class AddressTrafficFragment extends BindableFragment {
    @Override
    public final DataBinder createDataBinder() {
        return new HeartDataBinder();
    }


    @Override
    protected final Class<TrafficLogDelegate> getDelegateClass() {
        return TrafficLogDelegate.class;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // getDelegateClass names TrafficLogDelegate, which this cast relies on.
        TrafficLogDelegate page = (TrafficLogDelegate) delegate;
        FragmentActivity activity = this.getActivity();
        page.exceptionText = (TextView) page.get(page.getProxy().getId("tv_traffic_warn"));
        page.emptyView = page.get(page.getProxy().getId("no_content_view"));
        page.loadingView = page.get(page.getProxy().getId("load_layout"));
        page.addServiceEntry = (RelativeLayout) page.get(page.getProxy().getId("rl_traffic_package"));
        // logItems starts empty and is handed to the adapter before any records arrive.
        page.logItems = new ArrayList<>();
        page.logList = (RecyclerView) page.get(page.getProxy().getId("recyclerview"));
        page.logAdapter = new TrafficAppsAdapter(page.logItems, activity);
        page.logList.setLayoutManager(new LinearLayoutManager(activity));
        Drawable divider = page.getProxy().getDrawable("common_recycler_view_divider");
        page.logList.addItemDecoration(new DividerItemDecoration(activity, false));
        page.logList.setAdapter(page.logAdapter);
        // The callbacks below reach the page through dataBinder.page, which is set here before the
        // task is started.
        final HeartDataBinder dataBinder = (HeartDataBinder) this.dataBinder;
        dataBinder.page = (TrafficLogDelegate) delegate;
        AppTrafficTask appTrafficTask = new AppTrafficTask(dataBinder);
        appTrafficTask.setCallback(new AppTrafficTask.OnAppTrafficTaskCallback() {
            @Override
            public void onAppTrafficTaskSuccess(List<AppTrafficRecord> appTrafficRecordList) {
                // A null or empty result is handled like an error by showing the no-content view;
                // stopLoading is called only when records arrived.
                if (appTrafficRecordList != null && appTrafficRecordList.size() > 0) {
                    dataBinder.page.updateAppTraffic(appTrafficRecordList);
                    dataBinder.page.stopLoading();
                    return;
                }
                dataBinder.page.showNoContent();
            }

            @Override
            public void onAppTrafficTaskError() {
                dataBinder.page.showNoContent();
            }
        });
        TaskManager.getDefault().execute(appTrafficTask);
        // A positive cached value is shown at once and no request is made; zero or less sends the
        // request below, whose callback reads the cache again rather than the returned bundle.
        long remainingTraffic = PackageRestCache.getRemainingTraffic();
        if (remainingTraffic > 0) {
            ((TrafficLogDelegate) this.delegate).showUsageException(remainingTraffic);
            return;
        }

        HttpClientHelper.postJson(SmsTrafficHelper.buildSmsParseRequest(HeartPreferences.getInstance().getSelfPhone(), true, null),
                new OnModuleCallbackAdapter() {
                    @Override
                    public final void handleCallback(Bundle bundle) {
                        dataBinder.page.showUsageException(PackageRestCache.getRemainingTraffic());
                    }

                    @Override
                    public final void onExecuteFailed() {

                    }
                }, null);
    }


    @Override
    public void onDestroy() {
        // purge then cancel stops the timer's pending tasks; the field is nulled so a later check
        // sees no timer.
        if ((this.delegate != null) && (((TrafficLogDelegate) this.delegate).animTimer != null)) {
            ((TrafficLogDelegate) this.delegate).animTimer.purge();
            ((TrafficLogDelegate) this.delegate).animTimer.cancel();
            ((TrafficLogDelegate) this.delegate).animTimer = null;
        }
        super.onDestroy();
    }
}

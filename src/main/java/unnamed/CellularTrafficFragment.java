/*
 * Builds the cellular traffic page. It finds the page's views, stores them in
 * CellularTrafficDelegate and shows zero placeholders with the refresh spinner running. It then
 * wires a CellularBinder to that delegate and calls refresh. A launch from an SMS entry (intent
 * action "sms_init_action") skips the recommendation request. If the equipment traffic ability is
 * also positive, the detail list is swapped for a line chart of per-day usage logs, which are
 * loaded off the main thread. Destroying the fragment cancels the binder's loading.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.linechart.LineChartView;
import com.soldabex.safe.lt.R;

import java.util.ArrayList;
import java.util.List;

public class CellularTrafficFragment extends BindableFragment {
    @Override
    public final DataBinder createDataBinder() {
        return new CellularBinder();
    }

    @Override
    protected final Class<CellularTrafficDelegate> getDelegateClass() {
        return CellularTrafficDelegate.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CellularTrafficDelegate delegate = (CellularTrafficDelegate) this.delegate;
        Logger2.debug("dev", "init view");

        // These fields must be assigned before the placeholder setters below, which skip null
        // views.
        delegate.queryDateView = delegate.get(R.id.tv_query_date);
        delegate.packageSumView = delegate.get(R.id.tv_package_sum);
        delegate.packageLeftView = delegate.get(R.id.tv_package_left);
        delegate.percentBar = delegate.get(R.id.pb_package_percent_left);
        delegate.monthLeftDaysView = delegate.get(R.id.tv_month_left_days);
        delegate.averageView = delegate.get(R.id.tv_cellular_average_per_day);
        delegate.dailyHistoryView = delegate.get(R.id.tv_used_daily_history);

        delegate.recommendView = delegate.get(R.id.rv_package_recommend);
        Context context = delegate.recommendView.getContext();
        delegate.recommendView.setLayoutManager(new LinearLayoutManager(context));
        delegate.recommendView.setHasFixedSize(true);
        RecyclerView.ItemDecoration divider = new DividerItemDecoration(context, false);
        delegate.recommendView.addItemDecoration(divider);

        delegate.loadingLayout = delegate.get(R.id.llyt_data_loading);

        // Placeholder query date until real data is bound.
        if (delegate.queryDateView != null) {
            delegate.queryDateView.setText(delegate.getAttachedContext().getString(R.string.cl_query_date, " -- "));
        }

        delegate.setPackageSum(0L);
        delegate.setPackageLeft(0L);
        delegate.setMonthLeftDays(0);
        delegate.setAverageDaily(0L);
        delegate.setDailyHistory(0L, 0);

        delegate.refreshLayout = delegate.get(R.id.srl);
        // The spinner runs until hideLoading or stopRefresh is called.
        delegate.startRefresh();

        delegate.detailView = delegate.get(R.id.rv_cellular_package_detail);
        delegate.detailView.setLayoutManager(new LinearLayoutManager(context));
        delegate.detailView.setHasFixedSize(true);

        // The list is created only when absent, so a recreated view keeps the existing rows for
        // the new adapter.
        if (delegate.details == null) {
            delegate.details = new ArrayList<>();
        }

        delegate.detailAdapter = new PackageDetailAdapter(delegate.details);
        delegate.detailView.setAdapter(delegate.detailAdapter);

        // The binder receives the delegate, an empty recommendation list, the current account and
        // the hosting activity's intent; the attached context must be an Activity.
        CellularBinder binder = (CellularBinder) dataBinder;
        CellularTrafficDelegate binderView = binder.view = (CellularTrafficDelegate) this.delegate;
        binder.recommendPackages = new ArrayList<>();
        binder.account = AccountHolder.getInstance().getAccount();
        binder.intent = ((Activity) binderView.getAttachedContext()).getIntent();
        String action = binder.intent.getAction();
        // A null action counts as not coming from SMS.
        binder.fromSms = action != null && action.equals("sms_init_action");
        binder.refresh();

        if (!binder.fromSms) {
            String account = binder.account;
            // Message 24 (phone only) asks for the recommended packages of this account.
            HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new PhoneRequestItem(account)), new RecommendCallback(binder),
                    "CellularBinder");
            // The adapter wraps binder.recommendPackages directly; its constructor adds header
            // rows only if that list already holds entries at this point.
            binder.view.recommendView.setAdapter(new PackageMealAdapter(binder.recommendPackages));
        }

        if (binder.fromSms) { //从短信点击入口进入
            CellularTrafficDelegate mainUi = binder.view;

            EquipTrafficDao dao = EquipTrafficDao.getInstance();
            int ability = dao.getAbility();
            // The chart replaces the detail list only when ability is positive; otherwise the SMS
            // path keeps the list.
            if (ability > 0) {
                TextView title = mainUi.get(R.id.tv_package_detail_title);
                title.setText(R.string.cl_daily_used_detail);
                ViewStub vsMonthUsed = mainUi.get(R.id.vs_month_usage);
                LineChartView chartView = (LineChartView) vsMonthUsed.inflate();

                RelativeLayout parent = (RelativeLayout) chartView.getParent();
                View detailView = mainUi.detailView;
                // The cast requires the inflated chart's parent to be a RelativeLayout; the detail
                // list and temp_bg are removed from that same parent.
                parent.removeView(detailView);
                parent.removeView(mainUi.get(R.id.temp_bg));

                new AsyncTask() {
                    @Override
                    protected final Object doInBackground(Object[] params) {
                        // Runs on a worker thread, reading usage logs from a start time that
                        // DateUtils derives from day 1 and the current time.
                        long start = DateUtils.getDayOfMonthStart(1, System.currentTimeMillis());
                        List<EquipTrafficRecord> logs = LogLookup.DEFAULT_INSTANCE.getLogList(0, start);
                        List<ScaleLabel> labels = new ArrayList<>(logs.size());
                        int index = 0;
                        while (index < logs.size()) {
                            EquipTrafficRecord log = logs.get(index);
                            // index is read before ++index runs, so log 0 gets position 0 and the
                            // text "1号", and log 1 gets position 1 and "2号"; the increment also
                            // advances the loop.
                            labels.add(new ScaleLabel(index, ++index + "号", log.mobile));
                        }

                        return labels;
                    }

                    @Override
                    protected final void onPostExecute(Object o) {
                        List<ScaleLabel> labels = (List<ScaleLabel>) o;
                        // Runs on the main thread, where the chart view may be updated.
                        chartView.setScaleLabels(labels);
                    }
                }.execute();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the binder's loading before the fragment's own teardown.
        CellularBinder.cancelLoading();
        super.onDestroy();
    }
}

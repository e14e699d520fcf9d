/*
 * Holds the views of the cellular traffic page and formats query results into them.
 * CellularTrafficFragment finds the views, assigns these fields and shows zero values.
 * bindRestInfo then fills the summary texts, the remaining-share bar and the detail rows from one
 * result. The detail list is shared with its adapter, so it is refilled in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.cellular.CellularPackageDetailEntity;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import java.lang.reflect.Field;
import java.util.List;

public class CellularTrafficDelegate extends BaseViewDelegate implements View.OnClickListener {
    /**
     * Set by CellularTrafficFragment from the inflated layout; the text setters skip any of these
     * that is null.
     */
    TextView queryDateView;
    TextView packageSumView;
    TextView packageLeftView;
    ProgressBar percentBar;
    TextView monthLeftDaysView;
    TextView averageView;
    TextView dailyHistoryView;
    public RecyclerView recommendView;
    public LinearLayout loadingLayout;
    /**
     * The same list instance that detailAdapter displays, so it must be filled in place and the
     * adapter notified.
     */
    List<CellularPackageDetailEntity> details;
    SwipeRefreshLayout refreshLayout;
    PackageDetailAdapter detailAdapter;

    public RecyclerView detailView;

    @Override
    public int getLayoutId() {
        return R.layout.cl_traffic_data_layout;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public final void setPackageSum(long packageSum) {
        if (packageSumView != null) {
            packageSumView.setText(getAttachedContext().getString(R.string.cl_package_sum,
                    ByteSizeFormatter.formatBytes(packageSum)));
        }
    }

    public final void setPackageLeft(long packageLeft) {
        if (packageLeftView != null) {
            packageLeftView.setText(getAttachedContext().getString(R.string.cl_package_left,
                    ByteSizeFormatter.formatBytes(packageLeft)));
        }
    }

    /**
     * Appends a space and the day unit to the count, so 12 becomes "12 天".
     */
    public final void setMonthLeftDays(int monthLeftDays) {
        if (monthLeftDaysView != null) {
            monthLeftDaysView.setText(monthLeftDays + " 天");
        }
    }

    public final void setAverageDaily(long average) {
        if (averageView != null) {
            averageView.setText(ByteSizeFormatter.formatBytes(average));
        }
    }

    /**
     * Builds the daily-history text: the formatted average with its end colored, then either a
     * plentiful note when more than 60 days are affordable or the affordable-days text, also
     * colored at its end.
     */
    public final void setDailyHistory(long usedDailyHistory, int affordThisMonth) {
        if (dailyHistoryView != null) {
            Context context = getAttachedContext();
            String formatedBytes = ByteSizeFormatter.formatBytes(usedDailyHistory);
            String afforDays = affordThisMonth + " 天";
            String content = context.getString(R.string.cl_used_daily_history, formatedBytes);

            // Each span covers the value's length plus one character and ends at the builder's
            // end: for 20 characters of content and a 5-character value it runs from index 14 to
            // 20. The resource text must end with the value for the color to land on it.
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.cl_highlight_number));

            ForegroundColorSpan afforDayFcs = new ForegroundColorSpan(context.getResources().getColor(R.color.cl_highlight_number));

            //突出显示日均用量
            builder.setSpan(fcs, builder.length() - formatedBytes.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (affordThisMonth > 60) {  //可用天数超过60天时只提示流量充足
                builder.append("(流量充足)");
            } else {
                // The second span is placed after appending, so its end again equals the builder's
                // length.
                builder.append("  ").append(context.getString(R.string.cl_afford_days, afforDays));
                //突出显示可用天数
                builder.setSpan(afforDayFcs, builder.length() - afforDays.length() - 1,
                        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            dailyHistoryView.setText(builder);
        }
    }

    /**
     * Fills every summary view from one query result and replaces the detail rows with its own.
     */
    public final void bindRestInfo(CellularPackageRestInfoEntity rest) {
        long queryTime = rest.queryDate;

        if (queryDateView != null) {
            queryDateView.setText(getContentView().getContext()
                    .getString(R.string.cl_query_date, DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss3, queryTime)));
        }

        long total = rest.total;
        setPackageSum(total);
        setPackageLeft(rest.rest);
        setMonthLeftDays(rest.restDaysThisMonth);
        setAverageDaily(rest.dailyAfford);
        setDailyHistory(rest.usedDailyHistory, rest.affordDays);
        // The bar shows remaining share out of 100: rest 250 of total 1000 gives 25. Used at or
        // above total empties the bar.
        percentBar.setMax(100);
        // This branch also avoids dividing by zero when total is 0, since any used value of 0 or
        // more reaches it.
        if (rest.used >= total) {
            percentBar.setProgress(0);
        } else {
            // rest * 100L is computed in long before dividing, so large byte counts do not
            // overflow int.
            percentBar.setProgress((int) (rest.rest * 100L / total));
        }

        // Clears and refills the list that detailAdapter holds, so the adapter sees the new rows
        // without being replaced.
        details.clear();
        details.addAll(rest.detailList);
        detailAdapter.notifyDataSetChanged();
    }

    public final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        stopRefresh();
    }

    /**
     * Besides ending the spinner, this disables pull-to-refresh; startRefresh only sets the
     * spinner and does not enable the gesture again.
     */
    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
    }

    void startRefresh() {
        refreshLayout.setRefreshing(true);
    }


    /**
     * Shows a snackbar anchored on recommendView. An action is added only for a positive
     * actionTextId, with this delegate as the listener when none is given.
     */
    public final void showSnackbar(String content, int duration, int actionTextId, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(recommendView, content, duration);
        if (actionTextId > 0) {
            if (listener == null) {
                listener = this;
            }
            snackbar.setAction(actionTextId, listener).setActionTextColor(Color.YELLOW);
        }
        Snackbar.SnackbarLayout snackLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        try {
            // Reads the support library's private mActionView field by reflection to clear the
            // action button's background; if that field is absent, the exception is printed and
            // the snackbar still shows.
            Field text = Snackbar.SnackbarLayout.class.getDeclaredField("mActionView");
            text.setAccessible(true);
            Button view = (Button) text.get(snackLayout);
            view.setBackgroundColor(Color.TRANSPARENT);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        snackbar.show();
    }
}

/*
 * Shows a paged, date-grouped history of protection log entries for one followed phone number,
 * with pull-to-refresh loading the next page. refreshLogs queries five entries per page on a
 * background task, may prepend the activity's current log once, then on success merges the page
 * into allLogs, reverses it and rebuilds logs with a header entry before each new day before
 * binding the adapter. onRefresh advances page and calls refreshLogs while hasMore holds; hasMore
 * turns false once a page returns fewer than five entries or nothing is left to show.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.component.SwipeRefreshLayoutAndLoad;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartProtectHistoryView extends BaseViewDelegate implements SwipeRefreshLayout.OnRefreshListener, OnLoadListener {

    public String followNumber;

    /**
     * 看护记录列表
     */
    public ProtectLogAdapter adapter;

    public TextView followTextView;

    public HeartEntity heartEntity;

    /**
     * 号码
     */
    public String number;

    /**
     * 备注名称
     */
    private String title;
    public TextView titleView;

    /**
     * 是否有更多
     */
    boolean hasMore = true;
    /**
     * 上一个日期分组
     */
    String lastDate = null;

    /**
     * 看日志的activity
     */
    public Activity activity;


    /**
     * 看护日志列表缓存
     */
    public List<ProtectLogEntity> logs;
    /**
     * 日志列表view
     */
    public ListView logList;

    public View emptyView;
    public RelativeLayout emptyLayout;
    public ToolBar toolbar;

    public View statusView;

    public SwipeRefreshLayoutAndLoad refreshLayout;
    public TextView subtitleView;
    public TextView userInfoText;
    public TextView findAddressText;
    public View footerView;
    public TextView footTimeText;
    /** How long the person has been protected, as shown in the footer. */
    public String protectDuration;
    /** True while a location request for the person is running. */
    public boolean locating;

    /**
     * Zero-based page index; each page covers five entries, so page 2 queries from offset 10.
     */
    int page = 0;

    @Override
    public int getLayoutId() {
        return SkinManager.getCurrentSkin(AppContext.getContext()).getLayoutResId("hc_protect_history_layout");
    }

    /**
     * The title is the raw number when AppConfig.showRawNumber is set, otherwise the stored
     * setting for the number; an empty or null result, or the fixed stranger-number label, falls
     * back to the number itself.
     */
    public final void updateTitle() {
        if (AppConfig.showRawNumber) {
            title = number;
        } else {
            title = ConnectSettingStore.getSetting(number);
        }

        if ("".equals(title) || title == null || "陌生号码".equals(title)) {
            title = number;
        }
        toolbar.setTitle(title);
    }

    /**
     * Set once the activity's current log has been prepended, so later pages don't insert it
     * again; nothing in this class resets it.
     */
    public boolean heartAdded;

    /**
     * Every entry loaded so far across pages, in query order; cleared when page 0 loads.
     */
    ArrayList<ProtectLogEntity> allLogs=new ArrayList<>();

    /**
     * The start time is the connection time, else the submit time, else now when both are zero.
     * Integer division floors the result: 50 hours gives 2 days, 90 minutes gives 1 hour, anything
     * under 60 minutes gives the less-than-an-hour text.
     */
    @NonNull
    public String getProtectDuration(long endTime) {
        String durationView;
        final long startMillis = heartEntity.getConnectionTime() == 0 ?
                heartEntity.getSubmitTime() == 0 ? System.currentTimeMillis() : heartEntity.getSubmitTime() : heartEntity.getConnectionTime();

        long duration = endTime - startMillis;
        // The thresholds are one day (86,400,000 ms) and one hour (3,600,000 ms), both of which
        // fit in int arithmetic.
        if (duration >= 24 * 3600 * 1000) {
            durationView = duration / 24 / 3600 / 1000 + "天";
        } else if (duration < 3600 * 1000) {
            durationView = "不足一小时";
        } else {
            durationView = duration / 3600 / 1000 + "小时";
        }
        return durationView;
    }

    public final void updateConnectState(HeartEntity entity) {
        if (!entity.getStatus().equals("1")) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
        statusView.setVisibility(View.GONE);
    }


    /**
     * True from onRefresh until a load succeeds; decides whether the list jumps to the top or to
     * the end after binding.
     */
    boolean refreshing;

    /**
     * Loads one page for the entity's followed phone on TaskExecutor and applies it in the
     * callback; a failed load leaves the lists and flags unchanged.
     */
    public final void refreshLogs(final Activity hostActivity, final HeartEntity entity, final int page) {
        //查询
        this.page = page;
        final AsyncLoadTask<List<ProtectLogEntity>> task = new AsyncLoadTask<List<ProtectLogEntity>>() {
            @Override
            protected final List<ProtectLogEntity> compute() throws Exception {
                // Five entries per page, skipping page * 5, so page 3 asks for entries 15 to 19.
                List<ProtectLogEntity> personCallLists = ProtectLogManager.getInstance().queryLogs(entity.getFollowPhone(), 5, page * 5);

                // The activity's static current log joins only the first load that sees it, and
                // only when its number matches the followed phone; it goes in at index 0, so after
                // the reversal below it shows last.
                if (HeartProtectHistoryActivity.currentLog != null && !heartAdded) {
                    if (HeartProtectHistoryActivity.currentLog.connect_number.equals(entity.getFollowPhone())) {
                        personCallLists.add(0, HeartProtectHistoryActivity.currentLog);
                        heartAdded = true;
                    }
                }
                return personCallLists;
            }
        };
        task.setCallback(new LoadCallback<List<ProtectLogEntity>>() {
            @Override
            public void onSuccess(final List<ProtectLogEntity> allData) {
                // Page 0 replaces the accumulated entries; later pages append to them.
                if (page == 0) {
                    allLogs.clear();
                }
                // Grouping restarts here because the whole logs list is rebuilt from allLogs on
                // every load.
                lastDate = null;
                allLogs.addAll(allData);
                List<ProtectLogEntity> save = new ArrayList<>();
                save.addAll(allLogs);
                // Display order is the reverse of the accumulated order, so entries from later
                // pages appear above earlier ones.
                Collections.reverse(save);
                logs.clear();
                for (int i = 0; i < save.size(); i++) {
                    ProtectLogEntity entity = save.get(i);
                    String dateKey = DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, entity.date);
                    // A synthetic header carrying only the date and isHeader is added whenever the
                    // day changes; entries dated the 3rd, 3rd and 4th become header, entry, entry,
                    // header, entry.
                    if (!dateKey.equals(lastDate)) {
                        lastDate = dateKey;
                        ProtectLogEntity temp = new ProtectLogEntity();
                        temp.date = entity.date;
                        temp.isHeader = true;
                        logs.add(temp);
                    }
                    logs.add(entity);
                }

                //隐藏空view，显示列表
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                // The adapter is created once and keeps the same logs list, so later loads only
                // refill that list; it keeps the entity passed to the first successful load.
                if (adapter == null) {
                    adapter = new ProtectLogAdapter(hostActivity, getAttachedContext(), logs, entity);
                }
                adapter.pageHost = HeartProtectHistoryView.this;
                logList.setAdapter(adapter);

                if (page > 0) {
                    logList.setSelection(logList.getBottom());
                }
                adapter.notifyDataSetChanged();
                Log.d("HeartProtectHistoryView", "onSuccess() called with: bottom = [" + logList.getBottom() + "]" + "count  " + adapter.getCount());
                // A pull-to-refresh load ends on the top row, while any other load ends at the
                // last row.
                if (refreshing) {
                    logList.setSelection(0);
                } else {
                    logList.setSelection(adapter.getCount());
                }
                // More pages are assumed only when this page returned more than four entries.
                if (allData.size() > 4) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                refreshLayout.setRefreshing(false);
                refreshing = false;

                // With nothing to show, the empty layout replaces the list and further loading
                // stops.
                if (logs.size() == 0) {
                    hasMore = false;
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
        TaskExecutor.getDefault().execute(task);
    }


    /**
     * Stops the adapter's audio playback; there is nothing to stop if no load has succeeded.
     */
    @Override
    public void destroy() {
        if (adapter != null) {
            adapter.audioController.stop();
        }
    }


    /**
     * Pull-to-refresh loads the next page rather than reloading page 0; when hasMore is false it
     * only clears both indicators.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        // Posted with no delay, so the work runs from the view's message queue after the current
        // callback returns.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    if (heartEntity != null) {
                        HeartProtectHistoryView.this.page++;
                        refreshLogs(activity, heartEntity, page);
                        refreshLayout.setRefreshing(true);
                        refreshLayout.setLoading(false);
                    }
                } else {
                    refreshLayout.setLoading(false);
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 0L);
    }

    /**
     * Load-more only clears the loading indicator; paging is driven by onRefresh.
     */
    @Override
    public final void onLoad() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setLoading(false);
            }
        }, 0L);
    }

}

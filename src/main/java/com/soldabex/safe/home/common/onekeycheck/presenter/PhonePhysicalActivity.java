/*
 * Runs a phone check-up screen that starts a series of checks one after another over an event bus
 * and shows their progress and results. onCreate builds a queue of task event names and a list of
 * check items of types 0, 1, 2 (only below Android N) and 3 in the same order. It registers three
 * listeners and posts a start event for the first task. Each finish event moves to the next task
 * until type 3 finishes, and clean events trim or reset the shown results. onDestroy posts a stop
 * event for the current task before unregistering.
 */
package com.soldabex.safe.home.common.onekeycheck.presenter;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.CircleProgressBarForVirus;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.BackClickListener;
import unnamed.DividerItemDecoration2;
import unnamed.EmptyChecks;
import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.EventListener;
import unnamed.PhysicalCheckAdapter;
import unnamed.PhysicalCheckDelegate;
import unnamed.PhysicalItem;
import unnamed.SkinManager;
import unnamed.VirusAppEntity;

/**
 * 体检界面
 */

public class PhonePhysicalActivity extends BaseActivity<PhysicalCheckDelegate,DataBinder> {


    /**
     * Results of check type 0, stored when that check finishes; clean events remove entries from
     * it by package name and redraw item 0 with it.
     */
    List<VirusAppEntity> resultItems;
    /**
     * 标记是否需要刷新界面，cleanResultListener这个监听的时候，设为true
     */
    boolean needsRefresh;
    /**
     * Name of the task event started last; finishListener advances it from taskQueue and onDestroy
     * posts a stop event for it.
     */
    String currentTaskName;
    /**
     * Remaining task event names, kept in the same order as the delegate's items, so each finish
     * starts the check for the next item.
     */
    List<String> taskQueue;

    //清理事件
    private EventListener cleanResultListener = new EventListener() {
        // Code 0 means one app was cleaned: the first entry with that package name is removed and
        // item 0 is redrawn, but if no results are kept it returns before startCheck. Code 1
        // resets item 1 to "0B" and item 2 to "0%". needsRefresh is set for every code.
        @Override
        public void onEvent(Event event) {
            needsRefresh=true;
            int code = (int) event.getArgs()[0];
            if (code == 0) {
                //清理完成，重新设置
                if(EmptyChecks.isEmptyCollection(resultItems)){
                    return;
                }
                String packName = (String) event.getArgs()[1];
                for (int i = 0; i < resultItems.size(); i++) {
                    if (resultItems.get(i).pkgName.equals(packName)) {
                        resultItems.remove(i);
                        break;
                    }
                }
                mViewDelegate.updateItemResult(0,resultItems);
            }else if(code==1){
                mViewDelegate.updateItemResult(1,"0B");
                mViewDelegate.updateItemResult(2,"0%");
            }
            mViewDelegate.startCheck();
        }

        @Override
        public String getEventName() {
            return "physical_clean_result";
        }
    };

    private EventListener progressListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            int type = (int) event.getArgs()[0];
            int progress = (int) event.getArgs()[1];
            PhysicalCheckDelegate delegate = mViewDelegate;
            //当前检测项在列表中的位置，找不到时按0计算
            int index = 0;
            for (int i = 0; i < delegate.items.size(); i++) {
                if (delegate.items.get(i).type == type) {
                    index = i;
                    break;
                }
            }
            // Each item counts as 100 points of the overall circle. For example, with four items,
            // type 1 at index 1 and progress 50 gives (100 + 50) / 4 = 37 by integer division. The
            // list holds three or four items after onCreate.
            delegate.progressView.setProgressNotInUiThread((index * 100 + progress) / delegate.items.size());
            PhysicalItem item = new PhysicalItem();
            item.type = type;
            item.progress = progress;
            PhysicalCheckAdapter adapter = delegate.adapter;
            // Only the first adapter item of this type receives the new progress.
            for (int i = 0; i < adapter.items.size(); i++) {
                PhysicalItem existing = adapter.items.get(i);
                if (existing.type == item.type) {
                    existing.progress = item.progress;
                    break;
                }
            }
            adapter.selectedType = item.type;
            // Every bar whose tag equals the type is updated, so each bar's tag must be an Integer
            // holding its item type.
            for (int i = 0; i < adapter.progressBars.size(); i++) {
                ProgressBar bar = adapter.progressBars.get(i);
                if (((Integer) bar.getTag()).intValue() == item.type) {
                    bar.setProgress(item.progress);
                }
            }
            // When skipNotify is set, only the bars updated above show the change.
            if (!adapter.skipNotify) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public String getEventName() {
            return "physical_progress";
        }
    };
    private EventListener finishListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            // The arguments are the type, the result and an optional third description.
            int type = (int) event.getArgs()[0];
            Object result = event.getArgs()[1];
            Object desc = null;
            if (event.getArgs().length == 3) {
                desc = event.getArgs()[2];
            }
            if(type==0){
                //防诈骗里面可能要清理
                resultItems = (List<VirusAppEntity>) result;
            }
            // After the last task has been started the queue is empty, so currentTaskName keeps
            // that last name for onDestroy.
            if (taskQueue.size() > 0) {
                currentTaskName = taskQueue.remove(0);
            }
            mViewDelegate.updateItemResult(type, result, desc);
            // Type 3 is last in both the queue and the items, so its finish ends the chain and
            // calls startCheck instead of starting another task.
            if (type != 3) {
                postTaskEvent(true);
            } else {
                mViewDelegate.startCheck();
            }
        }

        @Override
        public String getEventName() {
            return "physical_finish";
        }
    };

    @Override
    protected Class<PhysicalCheckDelegate> getViewDelegateClass() {
        return PhysicalCheckDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskQueue = new ArrayList<>();
        taskQueue.add("antivirus_click");
        taskQueue.add("check_optimize_start");
        // The storage task is added only below Android N, matching the storage item added further
        // down, so queue positions stay aligned with item positions.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            taskQueue.add("check_rom_start");
        }
        taskQueue.add("check_traffic_start");
        PhysicalCheckDelegate delegate = mViewDelegate;
        SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        ((ToolBar) delegate.get(skinProxy.getViewId("phy_toolbar"))).setOnToolbarClickListener(new BackClickListener(delegate));
        delegate.progressView = (CircleProgressBarForVirus) delegate.get(skinProxy.getViewId("phy_progress_circle"));
        delegate.items = new ArrayList<>();
        PhysicalItem securityItem = new PhysicalItem();
        securityItem.type = 0;
        delegate.items.add(securityItem);
        PhysicalItem memoryItem = new PhysicalItem();
        memoryItem.type = 1;
        delegate.items.add(memoryItem);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            PhysicalItem storageItem = new PhysicalItem();
            storageItem.type = 2;
            delegate.items.add(storageItem);
        }
        PhysicalItem trafficItem = new PhysicalItem();
        trafficItem.type = 3;
        delegate.items.add(trafficItem);
        delegate.summaryText = (TextView) delegate.get(skinProxy.getViewId("phy_all_result_tv"));
        delegate.recyclerView = (RecyclerView) delegate.get(skinProxy.getViewId("phy_content_rv"));
        delegate.recyclerView.setLayoutManager(new LinearLayoutManager(delegate.getAttachedContext()));
        delegate.recyclerView.addItemDecoration(new DividerItemDecoration2());
        delegate.adapter = new PhysicalCheckAdapter(delegate.items, (Activity) delegate.getAttachedContext());
        delegate.recyclerView.setAdapter(delegate.adapter);
        // Registering before the first start event is posted lets the listeners receive events
        // from that first task.
        EventBusHolder.getInstance().register(progressListener);
        EventBusHolder.getInstance().register(finishListener);
        EventBusHolder.getInstance().register(cleanResultListener);
        currentTaskName = taskQueue.remove(0);
        postTaskEvent(true);
    }

    private void postTaskEvent(boolean start) {
        Event event = new Event(currentTaskName);
        // The one argument is the start flag: true from onCreate and after each finish, false from
        // onDestroy.
        event.args = new Object[]{start};
        EventBusHolder.getInstance().post(event);
    }

    @Override
    public DataBinder getDataBinder() {
        return super.getDataBinder();
    }

    @Override
    public void onDestroy() {
        // The stop event goes out while the listeners are still registered, for whichever task was
        // started last.
        postTaskEvent(false);
        EventBusHolder.getInstance().unregister(progressListener);
        EventBusHolder.getInstance().unregister(finishListener);
        EventBusHolder.getInstance().unregister(cleanResultListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any clean result received earlier reruns startCheck on resume; the flag stays set in
        // this class, so every later resume reruns it too.
        if (needsRefresh) {
            mViewDelegate.startCheck();
        }
    }
}

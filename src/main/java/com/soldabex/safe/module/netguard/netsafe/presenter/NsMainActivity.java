/*
 * Runs the network-safety scan screen backed by a ScanPresenter. The first setup builds the
 * message handler and three scan items (bookmarks, Wi-Fi and network environment), a
 * ProgressTracker that owns those items, and the list adapter. Every onCreate then creates a fresh
 * scan model from TrafficScanFactory.DEFAULT, bound to that tracker. Back, the bottom button and
 * the toolbar's left button all route to presenter.exit.
 */
package com.soldabex.safe.module.netguard.netsafe.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.CircleProgressBar;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.lt.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ButtonClickCallback;
import unnamed.LayoutAdjuster;
import unnamed.NetSafeMainDelegate;
import unnamed.NetSafeScanHandler;
import unnamed.ProgressTracker;
import unnamed.ScanItem;
import unnamed.ScanItemAdapter;
import unnamed.ScanPresenter;
import unnamed.SkinManager;
import unnamed.TrafficScanFactory;

public class NsMainActivity extends BaseActivity {

    @Override
    public DataBinder getDataBinder() {
        return new ScanPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.common_yellow));
        ScanPresenter presenter = (ScanPresenter) mBinder;
        NetSafeMainDelegate viewDelegate = (NetSafeMainDelegate) mViewDelegate;
        // Setup runs only while the presenter has no tracker. A presenter that already has one
        // keeps its handler, items and adapter, and only gets a new model.
        if (presenter.tracker == null) {
            presenter.handler = new NetSafeScanHandler(presenter, this, viewDelegate);
            // The capacity of 3 matches the three items added below.
            presenter.items = new ArrayList<>(3);
            presenter.tracker = new ProgressTracker(presenter.handler);
            ProgressTracker tracker = presenter.tracker;
            List<ScanItem> items = presenter.items;
            tracker.wifiResult = new ScanItem("WIFI\u626b\u63cf");
            tracker.appResult = new ScanItem("\u4e0a\u7f51\u73af\u5883\u626b\u63cf");
            tracker.bookmarkResult = new ScanItem("\u6d4f\u89c8\u5668\u8bb0\u5f55");
            // Display order is bookmark, Wi-Fi, then environment, which differs from the order the
            // items are created above.
            items.add(tracker.bookmarkResult);
            items.add(tracker.wifiResult);
            items.add(tracker.appResult);
            // Posted so the adjustment runs after the content view has been laid out and has real
            // sizes.
            viewDelegate.getContentView().post(new LayoutAdjuster(viewDelegate));
            viewDelegate.progressBar = (CircleProgressBar) viewDelegate.get(viewDelegate.getProxy().getId("ns_main_progress_bar"));
            viewDelegate.adapter = new ScanItemAdapter(presenter.items);
            ((ListView) viewDelegate.get(viewDelegate.getProxy().getId("ns_main_listView"))).setAdapter(viewDelegate.adapter);
        }
        // This sits outside the guard, so the model is replaced on every onCreate.
        presenter.model = TrafficScanFactory.DEFAULT.createScanModel(presenter.tracker);
    }

    /**
     * super is not called, so exit alone decides whether and how the screen closes.
     */
    @Override
    public void onBackPressed() {
        ((ScanPresenter) mBinder).exit(this);
    }

    @Override
    public void onDestroy() {
        ((ScanPresenter) mBinder).release();
        super.onDestroy();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        ((NetSafeMainDelegate) mViewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScanPresenter) mBinder).exit(NsMainActivity.this);
            }
        }, new int[]{SkinManager.getCurrentSkin(this).getId("ns_main_bottom_btn")});
        // The toolbar is set up here rather than in onCreate, so it is ready whenever the base
        // class binds events.
        ToolBar toolBar = (ToolBar) ((NetSafeMainDelegate) mViewDelegate).get(R.id.toolbar);
        toolBar.setTitle(R.string.net_safe_scan);
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                ((ScanPresenter) mBinder).exit(NsMainActivity.this);
            }
        });
    }

    @Override
    protected Class<NetSafeMainDelegate> getViewDelegateClass() {
        return NetSafeMainDelegate.class;
    }
}

/*
 * Screen showing six log lists as pages of a ViewPager, kept in step with a RadioGroup of tabs.
 * start() launches it with a "log_type" extra. onCreate wires the toolbar's back action and posts
 * the page setup to the toolbar, so it runs after onCreate returns. The setup creates the six
 * fragments in a fixed order, so list index equals tab index, selects the starting tab and page
 * from log_type, and only then attaches the listeners that keep tabs and pages in step.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import java.util.ArrayList;

import com.soldabex.safe.base.databind.DataBinder;

import unnamed.AddressTrafficFragment;
import unnamed.AllLogView;
import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.FragmentTabAdapter;
import unnamed.HarassCallProtectStrategy;
import unnamed.LogPageChangeListener;
import unnamed.LogTabCheckListener;
import unnamed.NullProtectStrategy;
import unnamed.OneClickOptimizeFragment;
import unnamed.ProtectNetSafeHandler;
import unnamed.ProtectSpamSmsHandler;
import unnamed.SkinManager;

public class LogInfoActivity extends com.soldabex.safe.base.BaseActivity<AllLogView, DataBinder> {
    /**
     * Only log_type values 0 to 5 pick a starting tab; other values leave no tab checked and the
     * pager on its first page.
     */
    public static void start(Context context, int i) {
        Intent intent = new Intent(context, LogInfoActivity.class);
        intent.putExtra("log_type", i);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHolder appHolder = AppHolder.instance;
        com.soldabex.safe.component.ui.ToolBar bar = (com.soldabex.safe.component.ui.ToolBar) findViewById(SkinManager.
                getCurrentSkin(AppHolder.getContext()).a("my_all_log_toolbar"));
        // The left toolbar button just finishes the activity.
        bar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public final void onLeftClicked() {
                super.onLeftClicked();
                LogInfoActivity.this.finish();
            }
        });
        // Runs later on the UI thread through the toolbar's message queue, after onCreate has
        // finished.
        bar.post(new Runnable() {
            @Override
            public final void run() {
                AllLogView delegate = mViewDelegate;
                FragmentManager fragmentManager = getSupportFragmentManager();
                // A missing extra gives 0, the first (all logs) tab.
                int intExtra = getIntent().getIntExtra("log_type", 0);
                AllLogView delegate2 = delegate;
                // The order of these adds defines the page indices the switch below relies on: 0
                // all, 1 net, 2 traffic, 3 sms, 4 call, 5 phone.
                delegate2.fragments = new ArrayList<>();
                delegate2.allFragment = new NullProtectStrategy();
                delegate2.netFragment = new ProtectNetSafeHandler();
                delegate2.trafficFragment = new AddressTrafficFragment();
                delegate2.smsFragment = new ProtectSpamSmsHandler();
                delegate2.callFragment = new HarassCallProtectStrategy();
                delegate2.phoneFragment = new OneClickOptimizeFragment();
                delegate2.fragments.add(delegate2.allFragment);
                delegate2.fragments.add(delegate2.netFragment);
                delegate2.fragments.add(delegate2.trafficFragment);
                delegate2.fragments.add(delegate2.smsFragment);
                delegate2.fragments.add(delegate2.callFragment);
                delegate2.fragments.add(delegate2.phoneFragment);
                delegate2.get(delegate2.getProxy().a("my_all_log_toolbar"));
                delegate2.tabGroup = (RadioGroup) delegate2.get(delegate2.getProxy().a("rv_all_log_info"));
                delegate2.viewPager = (ViewPager) delegate2.get(delegate2.getProxy().a("all_log_content_vp"));
                // A limit of 6 is more than the five other pages, so all six fragments stay alive
                // once created.
                delegate2.viewPager.setOffscreenPageLimit(6);
                delegate2.viewPager.setAdapter(new FragmentTabAdapter(fragmentManager, delegate2.fragments));
                // Each case checks the tab and moves the pager to the page with the same index, so
                // both start in agreement.
                switch (intExtra) {
                    case 0:
                        delegate2.tabGroup.check(delegate2.getProxy().a("rb_log_all"));
                        delegate2.viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        delegate2.tabGroup.check(delegate2.getProxy().a("rb_log_net"));
                        delegate2.viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        delegate2.tabGroup.check(delegate2.getProxy().a("rb_log_traffic"));
                        delegate2.viewPager.setCurrentItem(2);
                        break;
                    case 3:
                        delegate2.tabGroup.check(delegate2.getProxy().a("rb_log_sms"));
                        delegate2.viewPager.setCurrentItem(3);
                        break;
                    case 4:
                        delegate2.tabGroup.check(delegate2.getProxy().a("rb_log_call"));
                        delegate2.viewPager.setCurrentItem(4);
                        break;
                    case 5:
                        delegate2.tabGroup.check(delegate2.getProxy().a("rb_log_phone"));
                        delegate2.viewPager.setCurrentItem(5);
                        break;
                }
                // Listeners are attached after the initial tab and page are set, so that setup
                // does not reach them.
                delegate2.tabGroup.setOnCheckedChangeListener(new LogTabCheckListener(delegate2));
                delegate2.viewPager.addOnPageChangeListener(new LogPageChangeListener(delegate2));
            }
        });
    }

    @Override
    protected Class<AllLogView> getViewDelegateClass() {
        return AllLogView.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the weekly safety report as swipeable pages with an indicator. onCreate cancels the report
 * notification and reads the report from the Intent. It wires views and listeners onto the view
 * delegate, titles the page with the report period and week number, and clears the message-center
 * news flag.
 */
package com.soldabex.safe.module.msgcenter.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.component.banner.IndicatorView;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.msgcenter.model.SafeReportEntity;

import java.util.Calendar;

import unnamed.AppSettings;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.NoopDataBinder;
import unnamed.NotificationUtils;
import unnamed.ReportLeftClickListener;
import unnamed.ReportPagerAdapter;
import unnamed.SafetyReportDelegate;
import unnamed.IconMessages;

public class SafetyWeeklyActivity extends BaseActivity {
    /**
     * onCreate casts mViewDelegate to this class, so the two must match.
     */
    @Override
    protected Class<SafetyReportDelegate> getViewDelegateClass() {
        return SafetyReportDelegate.class;
    }

    @Override
    public DataBinder getDataBinder() {
        // The returned binder is a NoopDataBinder, not one built from the report.
        return new NoopDataBinder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int patchId = 4531;
        String tag = "weekly_report_tag";
        // Cancels by the tag "weekly_report_tag" with id 4531.
        NotificationUtils.sendCancelBroadcast(tag, patchId);
        Intent intent = getIntent();
        // May be null; in that case the title text is left unset, but the pager is still built.
        SafeReportEntity report = (SafeReportEntity) intent.getSerializableExtra("extra_key_safe_report_data");
        SafetyReportDelegate delegate = (SafetyReportDelegate) mViewDelegate;
        delegate.report = report;
        delegate.titleView = (TextView) delegate.get(delegate.getProxy().getId("mc_report_tv_weekly_time"));
        delegate.container = (FrameLayout) delegate.get(delegate.getProxy().getId("mc_report_fl_content"));
        delegate.pager = (ViewPager) delegate.get(delegate.getProxy().getId("mc_report_vp_content"));
        delegate.indicator = (IndicatorView) delegate.get(delegate.getProxy().getId("mc_report_view_indicator"));
        ((ToolBar) delegate.get(delegate.getProxy().getId("toolbar")))
                .setOnToolbarClickListener(new ReportLeftClickListener(delegate));
        if (report != null) {
            // report period starts six days before the creation time
            String start = DateFormatUtil.format(DateFormatUtil.Format.yyyy$MM$dd, report.createTime - 518400000L);
            // Only the start date carries the year; the end shows month and day.
            String end = DateFormatUtil.format(DateFormatUtil.Format.MM$dd, report.createTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(report.createTime);
            // The week number comes from the default-locale Calendar, so the week start follows
            // the device locale.
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            delegate.titleView.setText(delegate.skinProxy.formatString("mc_report_date", start, end, week));
        }
        // The container starts with the first page color, before any page change is reported.
        delegate.container.setBackgroundColor(Color.parseColor(delegate.pageColors[0]));
        // The delegate receives page changes, so it can act on swipes after this.
        delegate.pager.addOnPageChangeListener(delegate);
        delegate.pagerAdapter = new ReportPagerAdapter(delegate);
        delegate.pager.setAdapter(delegate.pagerAdapter);
        // Runs after setAdapter so the indicator links to a pager that already has its pages.
        delegate.indicator.setupWithViewPager(delegate.pager);
        // Marks the message center as having no news and posts "msg_center_has_news" so listeners
        // can refresh.
        AppSettings.setMsgCenterStatus(false);
        EventBus.getInstance().post(new Event("msg_center_has_news"));

        // Sends the "msg_center" icon message with a count of 1.
        IconMessages.sendIconMessageWithAltMode("msg_center", 1);
    }
}

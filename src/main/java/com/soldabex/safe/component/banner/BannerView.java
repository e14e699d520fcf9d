/*
 * Shows a paging banner of BannerEntity items with a dot indicator and automatic paging. The
 * constructor inflates the skin's banner layout, wires the pager to a BannerPagerAdapter built
 * around this view, and creates a periodic runner that ticks through BannerAutoScrollTick. The
 * runner starts when the view is attached to a window and stops when it is detached, and each
 * gesture pauses it from press to release or cancel. setData replaces the items and resets the
 * indicator.
 */
package com.soldabex.safe.component.banner;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

import unnamed.AppHolder;
import unnamed.BannerEntity;
import unnamed.BannerPagerAdapter;
import unnamed.LogResultListener;
import unnamed.PeriodicRunner;
import unnamed.SkinManager;

/**
 * 广告轮播条
 */
public class BannerView extends LinearLayout {
    ViewPager viewPager;
    PeriodicRunner autoScrollTimer;
    private BannerPagerAdapter adapter;
    private IndicatorView indicatorView;
    private LogResultListener itemClickListener;

    /**
     * Returns null until setOnBannerItemClickListener has been called.
     */
    public static LogResultListener getItemClickListener(BannerView view) {
        return view.itemClickListener;
    }

    public static ViewPager getViewPager(BannerView view) {
        return view.viewPager;
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SkinProxy TOP = SkinManager.getCurrentSkin(AppHolder.getContext());
        //添加视图
        addView(TOP.inflate("common_view_banner"));
        //寻找view
        this.indicatorView = (IndicatorView) findViewById(TOP.getId("indicator_view"));
        this.viewPager = (ViewPager) findViewById(TOP.getId("view_pager"));
        //初始化适配器
        this.adapter = new BannerPagerAdapter(this);
        this.viewPager.setAdapter(this.adapter);
        //自动滚动定时器
        this.autoScrollTimer = new PeriodicRunner(new BannerAutoScrollTick(this), 5000);
        this.viewPager.setOnTouchListener(new BannerTouchPauseListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stops the timer on press and restarts it on release or cancel; returning the superclass
        // result leaves touch handling to the pager.
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                this.autoScrollTimer.stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.autoScrollTimer.start();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setData(List<BannerEntity> list) {
        BannerPagerAdapter adapter = this.adapter;
        // Items are cleared first, so a null list empties the banner.
        adapter.items.clear();
        if (list != null) {
            adapter.items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the indicator reads the new page count.
        this.indicatorView.setupWithViewPager(viewPager);
    }

    public void setOnBannerItemClickListener(LogResultListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer runs only while the view is attached to a window.
        this.autoScrollTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.autoScrollTimer.stop();
    }
}

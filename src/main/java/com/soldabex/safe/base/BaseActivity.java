package com.soldabex.safe.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soldabex.safe.base.databind.DataBindActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;

import unnamed.AnalyticsTrackerHolder;
import unnamed.AppHolder;
import unnamed.FragmentCallback;
import unnamed.ScreenUtils;
import unnamed.SkinManager;

/**
 * Inflates layouts through the current skin and tints the status bar after every setContentView
 * call.
 */
public class BaseActivity<T extends ViewDelegate, D extends DataBinder> extends DataBindActivity<T, D> {

    private FragmentCallback eventListener = new FragmentCallback() {
        @Override
        public final void onEvent() {
            onStartupDone();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's lifetime. It is removed in onDestroy so the observer list
        // no longer holds this activity.
        SkinManager.addObserver(eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SkinManager.removeObserver(eventListener);
        eventListener = null;
    }


    @Override
    public void setContentView(int layoutResID) {
        // Wraps the skin-inflated layout in a full-size FrameLayout. It then goes through
        // setContentView(View), which applies the status bar color.
        FrameLayout contentView = new FrameLayout(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.addView(SkinManager.getCurrentSkin(AppHolder.getContext()).inflate(layoutResID));
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyDefaultStatusBarColor();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyDefaultStatusBarColor();
    }

    protected void applyDefaultStatusBarColor() {
        setStatusBarColor(SkinManager.getCurrentSkin(AppHolder.getContext())
                .getColor("common_status_bar_color"));
    }

    public void setStatusBarColor(int color) {
        Window window = getWindow();
        boolean kitkatEnable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // Below KitKat nothing is done. The translucent status bar lets content draw beneath it,
        // so a status-bar-height view in the given color fills that strip.
        if (kitkatEnable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            View statusBarDrawView = new View(window.getContext());
            statusBarDrawView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(window.getContext())));
            statusBarDrawView.setBackgroundColor(color);

            ViewGroup contentView = (ViewGroup) window.getDecorView();
            contentView.addView(statusBarDrawView);

            // Needs content already set, or getChildAt(0) is null. fitsSystemWindows pads the
            // first real view below the status bar.
            ViewGroup rootView = (ViewGroup) contentView.findViewById(android.R.id.content);
            View firstRealView = rootView.getChildAt(0);
            firstRealView.setFitsSystemWindows(true);
            if (firstRealView instanceof ViewGroup) {
                ((ViewGroup) firstRealView).setClipToPadding(true);
            }
        }
    }

    @Override
    public D getDataBinder() {
        return null;
    }

    @Override
    protected Class<T> getViewDelegateClass() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyed by simple class name, and must stay paired with onPageEnd in onPause.
        AnalyticsTrackerHolder.tracker.onPageStart(this, getClass().getSimpleName());
    }
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTrackerHolder.tracker.onPageEnd(this, getClass().getSimpleName());
    }

    // Hook for subclasses, called when the registered observer fires
    public void onStartupDone() {
    }
}

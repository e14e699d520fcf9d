/*
 * A SwipeRefreshLayout whose refresh indicator colour comes from the skin colour
 * "common_swipe_refresh", set in both constructors.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.soldabex.safe.theme.skin.SkinProxy.R2;

import unnamed.AppHolder;
import unnamed.SkinManager;

/**
 * 描述 下拉
 */

public class UISwipeRefreshLayout extends SwipeRefreshLayout {
    public UISwipeRefreshLayout(Context context) {
        super(context);
        // Only one colour resource is given, so the indicator shows that single colour throughout.
        setColorSchemeResources(SkinManager.getInstance(AppHolder.newInstance()).getResourceId(R2.color,"common_swipe_refresh"));
    }

    public UISwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(SkinManager.getInstance(AppHolder.newInstance()).getResourceId(R2.color,"common_swipe_refresh"));
    }
}

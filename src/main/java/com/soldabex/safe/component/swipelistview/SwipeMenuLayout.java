/*
 * Wraps one list row in a FrameLayout. The content view fills the width at index 0, and the menu
 * view lies over it at the right edge, hidden until openMenu. The open flag follows the menu's
 * visibility. swipeEnabled controls opening, and disabling it also closes an open menu.
 * setPosition forwards the row position to the menu view as well.
 */
package com.soldabex.safe.component.swipelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One row of a SwipeMenuListView: the adapter's row view with its menu buttons at the right end,
 * shown while the row is open.
 */
public class SwipeMenuLayout extends FrameLayout {
    private View contentView;
    private final SwipeMenuView menuView;
    private boolean open;
    private boolean swipeEnabled = true;
    private int position;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.menuView = menuView;
        // Gives the menu its back reference to this row before the menu is added.
        menuView.setLayout(this);
        setContentView(contentView);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        menuView.setVisibility(GONE);
    }

    public void setContentView(View view) {
        // Setting the same view again does nothing. Otherwise the old content is removed first.
        if (contentView == view) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // A view can have only one parent, so it is detached from any previous one before addView.
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0 keeps the content below the menu in drawing order.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getContentView() {
        return contentView;
    }

    public SwipeMenuView getMenuView() {
        return menuView;
    }

    public boolean isOpen() {
        return open;
    }

    public void openMenu() {
        // Ignored while swipe is disabled. closeMenu has no such check.
        if (swipeEnabled) {
            open = true;
            menuView.setVisibility(VISIBLE);
        }
    }

    public void closeMenu() {
        open = false;
        menuView.setVisibility(GONE);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        if (!swipeEnabled) {
            closeMenu();
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        menuView.setPosition(position);
    }
}

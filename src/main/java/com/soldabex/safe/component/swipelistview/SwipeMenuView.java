/*
 * Lays out one swipe menu as a horizontal row of buttons built from the items of a MenuBuilder.
 * Each item becomes a vertical LinearLayout whose view id is the item's index, holding an optional
 * icon and an optional title. A callback placed on each item shows or hides its button when the
 * item's visible flag changes. A click reports the index to the item click listener, but only
 * while the SwipeMenuLayout given to setLayout allows swiping, so setLayout must be called before
 * clicks arrive once a listener is set.
 */
package com.soldabex.safe.component.swipelistview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.MenuBuilder;
import unnamed.MenuItem;
import unnamed.OnStateChangeListener;
import unnamed.OnSwipeItemClickListener;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
    private SwipeMenuLayout swipeMenuLayout;
    private OnSwipeItemClickListener swipeItemClickListener;
    private SwipeMenuListView listView;
    private MenuBuilder menu;
    /**
     * Stored only for callers; nothing in this class reads it.
     */
    private int position;

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SwipeMenuView(MenuBuilder menu, SwipeMenuListView listView) {
        super(menu.context);
        setOrientation(LinearLayout.HORIZONTAL);
        this.listView = listView;
        this.menu = menu;
        buildMenuItems();
    }

    public MenuBuilder getMenu() {
        return this.menu;
    }

    /**
     * Clears any earlier children so that the rebuilt row matches the current items.
     */
    private void buildMenuItems() {
        removeAllViews();
        for (int id = 0; id < this.menu.items.size(); id++) {
            final MenuItem item = (MenuItem) this.menu.items.get(id);
            // Each button is item.width wide, and a height of -1 (MATCH_PARENT) fills the row.
            LayoutParams params = new LayoutParams(item.width, -1);
            final LinearLayout parent = new LinearLayout(getContext());
            // The index doubles as the view id; onClick passes v.getId() on, so the second item
            // reports 1.
            parent.setId(id);
            // Gravity 17 centres the icon and title in the button.
            parent.setGravity(17);
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setBackgroundDrawable(item.background);
            parent.setOnClickListener(this);
            // The callback captures this item and its button, so a later visibility change toggles
            // only that button between GONE and VISIBLE.
            item.callback = new OnStateChangeListener() {
                @Override
                public final void onStateChanged() {
                    if (!item.visible) {
                        parent.setVisibility(GONE);
                    } else {
                        parent.setVisibility(VISIBLE);
                    }
                }
            };
            // Applies the item's visibility at build time, since the callback only reacts to later
            // changes.
            if (!item.visible) {
                parent.setVisibility(GONE);
            }
            addView(parent, params);
            if (item.icon != null) {
                ImageView iv = new ImageView(getContext());
                iv.setImageDrawable(item.icon);
                parent.addView(iv);
            }
            if (!TextUtils.isEmpty(item.title)) {
                TextView tv = new TextView(getContext());
                tv.setText(item.title);
                tv.setGravity(17);
                // titleSize is cast to float, and setTextSize reads it as scaled pixels.
                tv.setTextSize((float) item.titleSize);
                tv.setTextColor(item.titleColor);
                parent.addView(tv);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (this.swipeItemClickListener != null && this.swipeMenuLayout.isSwipeEnabled()) {
            this.swipeItemClickListener.onItemClick(this, this.menu, v.getId());
        }
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return this.swipeItemClickListener;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onSwipeItemClickListener) {
        this.swipeItemClickListener = onSwipeItemClickListener;
    }

    public void setLayout(SwipeMenuLayout mLayout) {
        this.swipeMenuLayout = mLayout;
    }
}

/*
 * Wraps the caller's adapter so each row becomes a SwipeMenuLayout that pairs the row view with a
 * SwipeMenuView, and watches horizontal drags in onTouchEvent to open or close those layouts. The
 * field openLayout is the single shared record of which row is open. smoothOpenMenu sets it after
 * closing the previous row, closeMenu and taps clear it, and getView drops it when that layout is
 * rebound. Menu button taps go from SwipeMenuView back to MenuAdapter.onItemClick, which closes
 * the row and passes its position on to the MenuClickListener. MenuCreator.create runs only when a
 * layout is first built, so layouts built while no creator is set keep an unfilled menu.
 */
package com.soldabex.safe.component.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import unnamed.MenuBuilder;
import unnamed.MenuClickListener;
import unnamed.MenuCreator;
import unnamed.OnSwipeItemClickListener;
import unnamed.SwipeFilter;

/**
 * A ListView whose rows open a menu of buttons (built by the MenuCreator) when swiped to the
 * left; a swipe to the right or a tap elsewhere closes it. Rows the SwipeFilter rejects do not
 * open.
 */
public class SwipeMenuListView extends ListView implements AdapterView.OnItemClickListener {

    /**
     * Null means no row may swipe (see isSwipeable) and new menus are left unfilled.
     */
    private MenuCreator menuCreator;
    private MenuClickListener menuClickListener;
    private SwipeFilter swipeFilter;
    /**
     * The one row currently open, or null. At most one row is open, because smoothOpenMenu closes
     * this one before replacing it.
     */
    private SwipeMenuLayout openLayout;
    /**
     * Where the current gesture began. downPosition is the adapter position under the finger, or
     * INVALID_POSITION when there is none.
     */
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    /**
     * The smallest horizontal travel, in pixels scaled for screen density, before a drag counts as
     * a swipe.
     */
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setSwipeMenuFilter(SwipeFilter filter) {
        this.swipeFilter = filter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null clears the list. Otherwise every call wraps the adapter in a new MenuAdapter, so
        // getAdapter returns the wrapper and getWrappedAdapter gives back the caller's adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Opens the menu of the row at this adapter position, if it is on screen and may swipe.
     */
    public void smoothOpenMenu(int position) {
        // Children are indexed from the first visible row: with first visible 10 and position 12,
        // child 2 is used. An off-screen position gives null, and nothing opens.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeMenuLayout && isSwipeable(position)) {
            // Closing the open row first keeps the rule that only one layout is open.
            closeMenu();
            openLayout = (SwipeMenuLayout) child;
            openLayout.openMenu();
        }
    }

    public void closeMenu() {
        if (openLayout != null) {
            openLayout.closeMenu();
            openLayout = null;
        }
    }

    private boolean isSwipeable(int position) {
        // Swiping needs a creator. With no filter, every row may swipe.
        return menuCreator != null && (swipeFilter == null || swipeFilter.isSwipeable(position));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The start point and row are kept so MOVE and UP can measure the drag from them.
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe needs horizontal travel beyond the slop and larger than the vertical
                // travel. With a slop of 16, dx -30 and dy 10 opens the row, while dx -30 and dy
                // 40 stays a normal scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && downPosition != INVALID_POSITION) {
                    if (dx < 0) {
                        smoothOpenMenu(downPosition);
                    } else {
                        closeMenu();
                    }
                    // On MOVE the position is kept so later moves act on the same row. Only UP
                    // ends the gesture.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        downPosition = INVALID_POSITION;
                    }
                    // The list itself gets a CANCEL copy, so it drops its pressed and scroll
                    // tracking instead of treating the drag as a tap or fling. The copy is
                    // recycled and the event is reported as handled.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        // Downs, short or mostly vertical moves and all other actions get normal ListView
        // handling.
        return super.onTouchEvent(ev);
    }

    /**
     * As its own item-click listener the list only closes an open menu.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        closeMenu();
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // A tap closes an open menu instead of reaching the row
        if (openLayout != null) {
            // Returning true without calling super means the item-click listener is not told about
            // this tap.
            closeMenu();
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    /**
     * Wraps each row of the caller's adapter together with its menu.
     */
    private final class MenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            // A reused layout keeps its menu and is closed first, so an open row never reappears
            // open at another position. The caller's adapter gets the old content view to rebind.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                layout.closeMenu();
                View content = adapter.getView(position, layout.getContentView(), layout);
                layout.setContentView(content);
            } else {
                // A new layout builds its menu once. viewType lets the creator build a different
                // menu per row type, and because getItemViewType is forwarded, ListView only hands
                // back convert views of the same type.
                View content = adapter.getView(position, null, parent);
                MenuBuilder menu = new MenuBuilder(getContext());
                menu.viewType = adapter.getItemViewType(position);
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                SwipeMenuView menuView = new SwipeMenuView(menu, SwipeMenuListView.this);
                // Taps on menu buttons come back to this adapter's onItemClick.
                menuView.setOnSwipeItemClickListener(this);
                layout = new SwipeMenuLayout(content, menuView);
            }
            // The position is set on every bind, because a reused layout moves between rows.
            layout.setPosition(position);
            // The reused layout may be the one recorded as open. It was just closed, so the record
            // is dropped.
            if (openLayout == layout) {
                openLayout = null;
            }
            if (menuCreator != null) {
                // updateMenu runs on every bind, so changes for each position also reach reused
                // menus.
                menuCreator.updateMenu(layout.getMenuView().getMenu(), position);
            }
            // Swipe permission is checked again for each position, so filter changes take effect
            // on the next bind.
            layout.setSwipeEnabled(isSwipeable(position));
            return layout;
        }

        @Override
        public void onItemClick(SwipeMenuView view, MenuBuilder menu, int index) {
            // The listener receives the row position, the menu and the index of the tapped button,
            // after the row has been closed.
            int position = view.getPosition();
            closeMenu();
            if (menuClickListener != null) {
                menuClickListener.onMenuItemClick(position, menu, index);
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register on the wrapped adapter, so its notifyDataSetChanged reaches the
            // list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}

/*
 * Extends the pull-down refresh layout with pull-up loading for a ListView that must be its first
 * child. onLayout finds that list and registers this layout as its scroll listener.
 * dispatchTouchEvent records the raw Y of each press and release. On release, a load starts when
 * the list shows its last adapter row, no load is running and the finger moved up by at least
 * loadThreshold pixels; setLoading(true) runs first, then the registered OnLoadListener. The
 * loading flag and footer stay until the caller calls setLoading(false).
 */
package com.soldabex.safe.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.AppHolder;
import unnamed.Logger2;
import unnamed.OnLoadListener;
import unnamed.SkinManager;

/**
 * 带滑动加载的下拉刷新
 */
public class SwipeRefreshLayoutAndLoad extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView listView;
    /**
     * True from the moment a load is triggered until setLoading(false); while true, further upward
     * swipes start no new load.
     */
    private boolean loading = false;
    /**
     * Raw screen Y of the last press and release; downY minus upY is the upward travel of the
     * swipe.
     */
    private int downY;
    private int upY;
    /**
     * Minimum upward travel in raw pixels, e.g. press at 900 and release at 780 gives 120, which
     * meets the threshold of 100.
     */
    private int loadThreshold = 100;
    /**
     * Inflated once in the constructor and reused for every add and remove on the list.
     */
    private View footerView;
    private OnLoadListener loadListener;

    public SwipeRefreshLayoutAndLoad(Context context) {
        this(context, null);
    }

    @SuppressLint("InflateParams")
    public SwipeRefreshLayoutAndLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with a null parent and attachToRoot false, so the view stays unattached until
        // it is added as a list footer.
        footerView = layoutInflater.inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("common_listview_footer"), null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The lookup repeats after each layout until a list is found, then stops because listView
        // is no longer null.
        super.onLayout(changed, left, top, right, bottom);
        //寻找ListView
        if (this.listView == null && getChildCount() > 0) {
            //找到ListView对象
            View childAt = getChildAt(0);
            // Only a ListView as the first child is picked up; with any other child listView stays
            // null and pull-up loading never triggers.
            if (childAt instanceof ListView) {
                this.listView = (ListView) childAt;
                this.listView.setOnScrollListener(this);
                Logger2.debug("View", "### 找到listview");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://接触屏幕
                this.downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP://离开屏幕
                this.upY = (int) ev.getRawY();
                // The list counts as at its bottom when the last visible position equals the
                // adapter's last index, e.g. 20 items means position 19.
                boolean isLoading = this.listView != null && this.listView.getAdapter() != null && this.listView.getLastVisiblePosition() == this.listView.getAdapter().getCount() - 1; //判断是否滑到了底部。
                isLoading = isLoading && !this.loading && (this.downY - this.upY >= this.loadThreshold);
                //加载
                if (isLoading && this.loadListener != null) {
                    // The flag and footer are set before onLoad runs, so a repeated release during
                    // the load cannot start a second one.
                    setLoading(true);
                    this.loadListener.onLoad();
                }
                break;
            default:
                break;
        }
        // The event always goes on to the superclass, so detecting a load never consumes the touch
        // or blocks pull-down refresh.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    /**
     * 设置底部视图的可见性
     *
     * @param visibility 显示
     */
    public void setFootGone(int visibility) {
        // Changes only the footer's visibility, not whether it is attached to the list.
        this.footerView.setVisibility(visibility);
    }

    /**
     * 设置加载状态
     *
     * @param loading 加载
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            // Each call with true adds the footer to the list; a later call with false removes it.
            this.listView.addFooterView(footerView);
        } else {
            if (this.footerView != null && this.listView != null) {
                this.listView.removeFooterView(footerView);
            }
        }
    }

    /**
     * 设置加载监听
     *
     * @param listener 监听
     */
    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * 是否需要自动加载中
     *
     * @param layout        布局对象
     * @param refreshing    加载中
     * @param canChildStick 动画加载
     */
    public static void setRefreshing(SwipeRefreshLayout layout, boolean refreshing, boolean canChildStick) {
        // getDeclaredMethod only sees methods declared on the given class itself, not inherited
        // ones, so the lookup uses SwipeRefreshLayout, which declares the method.
        Class c = SwipeRefreshLayout.class;
        if (c != null) {
            try {
                // setAccessible lets the call reach the method even if it is not public; lookup,
                // access and invocation failures are only printed, never rethrown to the caller.
                Method method = c.getDeclaredMethod("setRefreshing", new Class[]{boolean.class, boolean.class});
                method.setAccessible(true);
                method.invoke(layout, refreshing, canChildStick);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}

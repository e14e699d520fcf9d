/*
 * Scroll listener for a list that drives a FloatingActionsMenu. onScrollDown and onScrollUp,
 * declared by ScrollDirectionListener, call the menu's a with true or false as the first argument.
 * Raw scroll events go first to an optional extra AbsListView.OnScrollListener held in
 * scrollListener and then to the superclass.
 */
package unnamed;

import android.widget.AbsListView;

import com.soldabex.safe.component.floatingview.FloatingActionsMenu;

public final class FloatingMenuScrollListener extends ScrollDirectionListener {
    public AbsListView.OnScrollListener scrollListener;
    final FloatingActionsMenu menu;
    private MenuCallback callback;

    private FloatingMenuScrollListener(FloatingActionsMenu extended) {
        this.menu = extended;
    }

    /**
     * The byte argument only gives this public constructor a signature distinct from the private
     * one; its value is ignored.
     */
    public FloatingMenuScrollListener(FloatingActionsMenu extended, byte b) {
        this(extended);
    }

    public static void setCallback(FloatingMenuScrollListener floatingMenuScrollListener, MenuCallback menuCallback) {
        floatingMenuScrollListener.callback = menuCallback;
    }

    @Override
    public final void onScrollDown() {
        this.menu.a(true, true, false);
    }

    @Override
    public final void onScrollUp() {
        this.menu.a(false, true, false);
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The extra listener receives each event before the superclass handles it, and a null
        // scrollListener is skipped.
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(absListView, scrollState);
        }
        super.onScrollStateChanged(absListView, scrollState);
    }
}

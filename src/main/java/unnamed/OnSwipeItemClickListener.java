/*
 * Receives the swipe menu view, its menu and the index of the tapped button.
 */
package unnamed;

import com.soldabex.safe.component.swipelistview.SwipeMenuView;

/**
 * Told when a button of a shown swipe menu was tapped.
 */
public interface OnSwipeItemClickListener {
    void onItemClick(SwipeMenuView view, MenuBuilder menu, int index);
}

/*
 * Reports list scroll direction through onScrollUp and onScrollDown, which subclasses override.
 * While the first visible item stays the same, it compares the first child's top offset against
 * threshold. When the first visible item changes, the position change alone picks the direction.
 * listView must be set for offset tracking; otherwise offsets read as 0.
 */
package unnamed;

import android.widget.AbsListView;

public class ScrollDirectionListener implements AbsListView.OnScrollListener {

	public AbsListView listView;
	public int threshold;
	/**
	 * Pixel top offset of the first child, as seen on the previous onScroll call.
	 */
	private int lastFirstVisible;
	/**
	 * First visible item position from the previous call that saw it change.
	 */
	private int lastTop;

	public void onScrollUp() {
	}

	public void onScrollDown() {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount == 0)
			return;
		// Same first item as before, so direction has to come from pixel offsets.
		final boolean isSignificantDelta = firstVisiableItem == lastTop;
		if (isSignificantDelta) {
			int top = getFirstChildTop();
			// Example: threshold 10, previous top -20, now -35; the difference 15 exceeds 10 and
			// the previous value is larger, so onScrollUp fires. A difference of 5 fires nothing,
			// but the offset is still stored.
			if (Math.abs(lastFirstVisible - top) > threshold) {
				if (lastFirstVisible > top) {
					onScrollUp();
				} else {
					onScrollDown();
				}
			}
			lastFirstVisible = top;
		} else {
			// Example: the first item goes from 3 to 4, so onScrollUp fires at once with no
			// threshold check. Any move toward lower positions fires onScrollDown.
			if (firstVisiableItem > lastTop) {
				onScrollUp();
			} else {
				onScrollDown();
			}
			lastFirstVisible = getFirstChildTop();
			lastTop = firstVisiableItem;
		}
	}

	private int getFirstChildTop() {
		// Returns 0 when no list view is set or the list has no children yet.
		return (listView != null && listView.getChildAt(0) != null) ? listView.getChildAt(0).getTop() : 0;
	}
}

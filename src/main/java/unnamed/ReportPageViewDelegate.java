/*
 * Holds the report page's views and switches between the record list and an empty placeholder,
 * inflating the placeholder stub only the first time the list is empty.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.UISwipeRefreshLayout;

public class ReportPageViewDelegate extends BaseViewDelegate {
  @Override
  public int getLayoutId() {
    return SkinResources.getLayoutId("rq_page_layout");
  }

  public final void setRefreshing(boolean refreshing) {
    // Swipe is enabled only while refreshing, so the user cannot start a refresh by pulling.
    refreshLayout.setRefreshing(refreshing);
    refreshLayout.setEnabled(refreshing);
  }

  ViewStub emptyStub;
  public ReportRecordAdapter adapter;
  RecyclerView recyclerView;

  UISwipeRefreshLayout refreshLayout;

  /**
   * This stops the spinner and then picks a view. With items, the list is shown and the
   * placeholder is hidden (the placeholder may still be null). Without items, the stub is inflated
   * once and replaces the list. Visibility is only changed when it differs.
   */
  public final void updateContentView() {
    setRefreshing(false);
    View availableView;
    View unavailableView;
    if (adapter.getItemCount() > 0) {
      unavailableView = emptyView;
      availableView = recyclerView;
    } else {
      if (emptyView == null) emptyView = emptyStub.inflate();
      unavailableView = recyclerView;
      availableView = emptyView;
    }
    // make unavailable view invisible.
    if (unavailableView != null && unavailableView.getVisibility() == View.VISIBLE) {
      unavailableView.setVisibility(View.GONE);
    }
    // make available view visible.
    if (availableView != null && availableView.getVisibility() == View.GONE) {
      availableView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * This stays null until the first time the list is empty, because a ViewStub can be inflated
   * only once.
   */
  private View emptyView;
}

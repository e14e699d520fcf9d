/*
 * View delegate for a swipe-menu list backed by ItemListAdapter, plus an empty placeholder and an
 * action button. setItems hands the list straight to the adapter and invalidates it. It then
 * toggles the views so the placeholder shows only when the list is null or empty.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;

import java.util.List;

public class ItemListDelegate extends BaseViewDelegate {

    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutId("av_ignore_layout");
    }

    public ItemListAdapter adapter;

    public View emptyView;

    public Button button;

    public SwipeMenuListView listView;

    /**
     * 设置列表数据并刷新空状态
     */
    public final void setItems(List<VirusFileEntity> items) {
        adapter.items = items;
        adapter.notifyDataSetInvalidated();


        setEmptyState(EmptyChecks.isEmptyCollection(items));
    }

    /**
     * The button is hidden together with the list whenever the placeholder shows, and both return
     * when it hides.
     */
    public final void setEmptyState(boolean empty) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
        }
    }
}

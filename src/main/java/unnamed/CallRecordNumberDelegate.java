/*
 * View delegate for the numbers list. It inflates the layout named cr_number_layout and holds the
 * floating menu, list, empty view and adapter fields, none of which this class assigns.
 * refreshList redraws the adapter, then updateEmptyState shows either the empty view or the list,
 * never both. menuCreator adds one delete item to each swipe menu.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.floatingview.FloatingActionsMenu;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;

public class CallRecordNumberDelegate extends BaseViewDelegate {

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutRes("cr_number_layout");
    }

    public MenuCreator menuCreator = new MenuCreator() {
        @Override
        public final void create(MenuBuilder menu) {
            // The item uses the content view's context, so getContentView must return a view by
            // the time a swipe menu is built.
            MenuItem item = new MenuItem(getContentView().getContext());
            item.icon = getProxy().getDrawable("call_record_delete_icon");
            item.background = new ColorDrawable(-65536);
            menu.addItem(item);
        }
    };

    public final void closeFloatingMenu() {
        floatingMenu.a();
    }

    public void updateEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public final void refreshList() {
        adapter.notifyDataSetChanged();
        updateEmptyState(adapter.isEmpty());
    }


    public FloatingActionsMenu floatingMenu;
    public SwipeMenuListView listView;
    public View emptyView;
    public NumberListAdapter adapter;
}

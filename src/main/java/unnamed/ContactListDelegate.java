/*
 * View delegate for the contact list screen, holding the widgets and helpers that the listeners
 * and callbacks in this package reach into directly. Load callbacks call showRefreshing and
 * showContacts. The side bar's letter listener uses indexData, listView, letterOverlay, handler
 * and hideOverlayTask. These public fields are not filled in here, so they must be set before any
 * callback runs.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.component.ui.SideBar;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.component.ui.UISwipeRefreshLayout;

import java.util.List;

public class ContactListDelegate extends BaseViewDelegate {

    /**
     * Adapter that also serves as the letter index: sectionPositions maps a letter to a row
     * position, and sectionLetters gives the letter for each row.
     */
    public ContactListAdapter indexData;
    public Button actionButton;
    public HideLetterTask hideOverlayTask;
    public View listContainer;
    public View emptyView;
    public SideBar sideBar;
    public TextView letterOverlay;
    public ListView listView;
    public ToolBar toolBar;
    public Handler handler;
    public UISwipeRefreshLayout refreshLayout;


    @Override
    public int getLayoutId() {
        return this.getProxy().getLayout("common_contact_layout");
    }

    public final void showRefreshing(final boolean refreshing) {
        this.refreshLayout.setRefreshing(refreshing);
    }

    public final void showContacts(final List<ContactEntity> list) {
        // A null or empty list shows the empty view instead of the list; the adapter receives the
        // list in both branches.
        if (EmptyChecks.isEmptyCollection(list)) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listContainer.setVisibility(View.GONE);
            this.indexData.setContacts(list);
        }
        else {
            this.emptyView.setVisibility(View.GONE);
            this.listContainer.setVisibility(View.VISIBLE);
            this.indexData.setContacts(list);
        }
    }
}

/*
 * Holds the contacts screen's views and adapters as public fields that ContactsFragment fills in
 * onViewCreated, so none may be used before then. showContacts installs the main adapter with
 * sidebar and row listeners, or shows the empty view. The two static helpers turn a tapped contact
 * into an action sheet and then into a dial or SMS intent. hideOverlayTask is one shared Runnable,
 * so LetterChangedListener can cancel it and post it again.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.component.ui.SideBar;
import com.soldabex.safe.component.ui.UISwipeRefreshLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Contacts delegate
 */
public class ContactsView extends BaseViewDelegate {

    public View searchView;
    public ListView listView;
    public SideBar sideBar;
    public TextView overlayView;
    public View contentView;
    public UISwipeRefreshLayout refreshLayout;
    public ListView searchListView;
    public View emptyView;
    /**
     * Built by showContacts and null until a non-empty list has been shown.
     */
    public ContactsAdapter adapter;
    public ContactsAdapter searchAdapter;
    /**
     * Holds search results only, and is shared with searchAdapter.
     */
    public List<ContactEntity> contacts;

    static void showActions(ContactsView view, View anchor, ContactEntity entity) {
        // Label order matters: performAction maps index 0 to dialing and 1 to messaging.
        List<String> actions = Arrays.asList("拨打电话", "发送短信");
        ActionSheet.show(anchor, actions, new ActionChoiceListener(view, entity, actions), -2);
    }

    static void performAction(ContactsView view, ContactEntity entity, int index) {
        // A null entity or an empty number does nothing, and no intent is started.
        if (null != entity) {
            String number = entity.number;
            if (!EmptyChecks.isEmptyText(number)) {

                // When the config flag is on, an event carrying the number is posted on the bus
                // before the intent, whichever action was chosen.
                if (AppConfig.heartNumberEnabled) {
                    Event heartBeatEvent = new Event("get_heart_number");
                    heartBeatEvent.args = new Object[]{entity.number};
                    EventBusHolder.getInstance().post(heartBeatEvent);
                }
                Intent intent = null;
                switch (index) {
                    case 0:
                        intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        intent.setData(Uri.parse(String.format("tel:%s", number)));
                        break;
                    case 1:
                        intent = new Intent(Intent.ACTION_VIEW);
                        // An sms: URI with ACTION_VIEW opens a messaging app addressed to the
                        // number.
                        intent.setData(Uri.parse("sms:" + number));
                        break;
                    default:
                        break;
                }
                view.getAttachedContext().startActivity(intent);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("contacts_backup_main_layout");
    }

    public final void setLoading(boolean loading) {
        refreshLayout.setRefreshing(loading);
    }

    public final void showContacts(List<ContactEntity> contacts) {
        // A null or empty list hides the sidebar and search and shows the empty view. No adapter
        // is created, so a later refresh comes back here.
        if (EmptyChecks.isEmptyCollection(contacts)) {
            sideBar.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // A new adapter is created on each call, and it builds letter headers from the list in
            // the order given.
            adapter = new ContactsAdapter(getAttachedContext(), contacts);
            listView.setAdapter(adapter);
            sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
            listView.setOnItemClickListener(new ContactItemClickListener(this));
        }
    }

    Runnable hideOverlayTask = new HideOverlayTask(this);
}

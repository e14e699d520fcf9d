/*
 * Runs the main contacts screen. onViewCreated installs a SearchFragment in the search slot and
 * binds every view field of the ContactsView delegate. It then wires the search list and starts a
 * background ContactsLoadTask while the refresh spinner shows. The delegate's contacts list is
 * shared by the search adapter and ContactsUpdateListener, which fills it with filter results.
 * onDestroy clears that list and drops it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SideBar;
import com.soldabex.safe.component.ui.UISwipeRefreshLayout;

import java.util.ArrayList;

/**
 * Contacts fragment
 */
public final class ContactsFragment extends BindableFragment {

    @Override
    protected final Class<ContactsView> getDelegateClass() {
        return ContactsView.class;
    }

    @Override
    public final DataBinder createDataBinder() {
        return new ContactsDataBinder();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reusing a fragment found by tag avoids creating a second SearchFragment when the view is
        // recreated; replace swaps out whatever occupies the slot.
        SearchFragment f = (SearchFragment) getChildFragmentManager().findFragmentByTag("SearchFragment");
        if (f == null) {
            f = new SearchFragment();
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost of the change being lost if that state is restored.
        getChildFragmentManager().beginTransaction()
                .replace(SkinManager.getCurrentSkin(getActivity()).getId("contacts_search"), f, "SearchFragment")
                .commitAllowingStateLoss();

        final ContactsDataBinder binder = (ContactsDataBinder) dataBinder;
        final ContactsView view1 = (ContactsView) viewDelegate;
        view1.listView = (ListView) view1.get(view1.getProxy().getId("contacts_list"));
        view1.emptyView = view1.get(view1.getProxy().getId("empty_layout"));
        // The empty view starts hidden; showContacts or RefreshCallback reveal it when no contacts
        // come back.
        view1.emptyView.setVisibility(View.GONE);
        view1.sideBar = (SideBar) view1.get(view1.getProxy().getId("contacts_sidebar"));
        view1.overlayView = (TextView) view1.get(view1.getProxy().getId("contacts_overlay"));
        view1.searchView = view1.get(view1.getProxy().getId("contacts_search"));
        view1.searchListView = (ListView) view1.get(view1.getProxy().getId("contacts_search_list"));
        view1.searchListView.setVisibility(View.GONE);
        view1.contentView = view1.get(view1.getProxy().getId("contacts_content_layout"));
        view1.refreshLayout = (UISwipeRefreshLayout) view1.get(view1.getProxy().getId("contacts_refresh"));
        // This list backs only the search adapter, and ContactsUpdateListener refills it on every
        // search.
        view1.contacts = new ArrayList<>();
        // Passing false means search results show no letter headers.
        view1.searchAdapter = new ContactsAdapter(view1.getAttachedContext(), view1.contacts, false);
        view1.searchListView.setAdapter(view1.searchAdapter);
        view1.searchListView.setOnItemClickListener(new SearchItemClickListener(view1));
        ContactsLoadTask loadTask = new ContactsLoadTask();
        loadTask.setCallback(new ContactsLoadCallback(binder, view1, f));

        // Pull-to-refresh runs its own load, whose result goes to RefreshCallback.
        final RefreshListener refreshListener = new RefreshListener(binder, view1, f);
        view1.refreshLayout.setOnRefreshListener(refreshListener);
        // The spinner is turned on before the load thread starts, so it shows for the whole
        // initial load.
        view1.setLoading(true);
        TaskManager.getDefault();
        TaskManager.runInNewThread(loadTask);
        // Search results go to ContactsUpdateListener, which switches between the main content and
        // the search list.
        f.callback = new ContactsUpdateListener(this, ((ContactsView) viewDelegate));
    }

    @Override
    public final void onDestroy() {

        ContactsView view = (ContactsView) this.viewDelegate;
        // Clearing before nulling also empties the list for the search adapter, which holds the
        // same object.
        if (view.contacts != null) {
            view.contacts.clear();
            view.contacts = null;
        }
        super.onDestroy();
    }
}

/*
 * Applies a pull-to-refresh result. It stops the spinner and shows or hides the sidebar, search
 * and empty views depending on whether contacts came back. It then refreshes the existing adapter
 * in place or builds one through showContacts. The same list is handed to the SearchFragment so
 * later searches run over the new data.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.common.phone.ContactEntity;

import java.util.List;

/**
 * Reset the list after content changed.
 */
final class RefreshCallback implements TaskCallback {
    
    final RefreshListener outer;
    
    RefreshCallback(RefreshListener outer) {
        this.outer = outer;
    }
    
    @Override
    public final void onSuccess(final Object result) {
        List<ContactEntity> contacts = (List<ContactEntity>) result;
        outer.view.setLoading(false);
        ContactsView view = outer.view;
        if (EmptyChecks.isEmptyCollection(contacts)) {
            view.sideBar.setVisibility(View.GONE);
            view.searchView.setVisibility(View.GONE);
            view.emptyView.setVisibility(View.VISIBLE);
        } else {
            view.sideBar.setVisibility(View.VISIBLE);
            view.searchView.setVisibility(View.VISIBLE);
            view.emptyView.setVisibility(View.GONE);
        }
        if (view.adapter != null) {
            ContactsAdapter adapter = view.adapter;
            if (adapter.contacts != null) {
                // Copies into the adapter's existing list rather than replacing it, so anything
                // else holding that list object sees the new rows.
                adapter.contacts.clear();
                adapter.contacts.addAll(contacts);
            } else {
                adapter.contacts = contacts;
            }
            if (adapter.showIndex) {
                // buildIndex must run after the copy and before notifyDataSetChanged, so the
                // headers and indexMap match the new rows.
                adapter.buildIndex(adapter.contacts);
            }
            adapter.notifyDataSetChanged();
        } else {
            // No adapter means no non-empty list has been shown yet, so showContacts creates one
            // now.
            view.showContacts(contacts);
        }
        outer.f.contacts = contacts;
    }
    
    @Override
    public final void onError(Throwable e) {
        // On failure only the spinner stops, and the current list stays as it was.
        outer.view.setLoading(false);
    }
}

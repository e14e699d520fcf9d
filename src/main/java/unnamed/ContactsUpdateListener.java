/*
 * Applies search results to the contacts screen. A non-null list replaces the delegate's search
 * list and shows it in place of the main content, while null brings the main content back. The
 * shared list is cleared first in both cases, so a closed search leaves it empty.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.common.phone.ContactEntity;

import java.util.List;

final class ContactsUpdateListener implements ContactsFilterCallback {
    
    final ContactsFragment fragment;
    final ContactsView view;
    
    ContactsUpdateListener(ContactsFragment fragment, ContactsView view) {
        
        this.fragment = fragment;
        this.view = view;
    }
    
    @Override
    public final void onContactsFiltered(List<ContactEntity> contacts) {
    
        final ContactsView view = this.view;
    
        view.contacts.clear();
        
        if (contacts != null) {
    
            // An empty result still switches to the search list; it simply has no rows.
            view.contacts.addAll(contacts);
    
            view.searchListView.setVisibility(View.VISIBLE);
            view.contentView.setVisibility(View.GONE);
    
            view.searchAdapter.notifyDataSetChanged();
        } else {
    
            // The search adapter is still notified so its list, now empty, is not drawn stale.
            view.contentView.setVisibility(View.VISIBLE);
            view.searchListView.setVisibility(View.GONE);
    
            view.searchAdapter.notifyDataSetChanged();
        }
    }
}

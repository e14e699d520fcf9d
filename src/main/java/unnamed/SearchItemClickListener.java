/*
 * Opens the call or message action sheet for a tapped search result, the same way the main list's
 * listener does.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.soldabex.safe.common.phone.ContactEntity;

/**
 * Search item click listener
 */
public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    
    final ContactsView view;
    
    public SearchItemClickListener(ContactsView view) {
        this.view = view;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // parent is the search list, so position indexes the search adapter's filtered contacts.
        ContactEntity entity = (ContactEntity) parent.getItemAtPosition(position);
        ContactsView.showActions(this.view, view, entity);
    }
}

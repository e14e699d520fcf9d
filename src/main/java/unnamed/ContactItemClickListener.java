/*
 * Opens the call or message action sheet for a tapped row of the main contacts list, anchored at
 * the tapped row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.soldabex.safe.common.phone.ContactEntity;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    
    final ContactsView view;
    
    ContactItemClickListener(ContactsView view) {
        this.view = view;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        
        // The item comes from the list's adapter, so position maps straight to the ContactEntity
        // at that index.
        ContactEntity entity = (ContactEntity) parent.getItemAtPosition(position);
        // this.view is the ContactsView delegate, while the parameter view is the tapped row, used
        // as the sheet's anchor.
        ContactsView.showActions(this.view, view, entity);
    }
}

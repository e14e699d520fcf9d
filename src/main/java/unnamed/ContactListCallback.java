/*
 * Delivers a contact load result to the view. The refresh spinner is stopped in both outcomes, and
 * only a success passes the list on to showContacts, which also handles a null or empty list.
 */
package unnamed;

import com.soldabex.safe.common.phone.ContactEntity;

import java.util.List;

public final class ContactListCallback implements TaskCallback {
    final ContactListBinder owner;
    final ContactListDelegate view;
    
    public ContactListCallback(final ContactListBinder owner, final ContactListDelegate view) {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public final void onSuccess(final Object obj) {
        final List<ContactEntity> list = (List<ContactEntity>)obj;
        this.view.showRefreshing(false);
        this.view.showContacts(list);
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        this.view.showRefreshing(false);
    }
}

/*
 * Takes the task's result as a list of ContactEntity and hands the same list to the contacts view
 * and to the search fragment.
 */
package unnamed;

import com.soldabex.safe.common.phone.ContactEntity;

import java.util.List;

/**
 * Handles the first contacts load started by ContactsFragment.
 */
public final class ContactsLoadCallback implements TaskCallback {
    
    final ContactsDataBinder binder;
    final ContactsView view;
    final SearchFragment f;
    
    public ContactsLoadCallback(ContactsDataBinder binder, ContactsView view, SearchFragment f) {
        
        this.binder = binder;
        this.view = view;
        this.f = f;
    }
    
    @Override
    public final void onSuccess(Object result) {
        // A result that is not a List throws ClassCastException here; the element types are not
        // checked.
        List<ContactEntity> contacts = (List<ContactEntity>) result;
        this.view.setLoading(false);
        this.view.showContacts(contacts);
        // The search fragment gets the same list, so searches run over the loaded contacts.
        f.contacts = contacts;
    }

    @Override
    public final void onError(Throwable e) {
        // On failure only the spinner stops; the list stays as it was.
        this.view.setLoading(false);
    }
}

/*
 * Reads all phone contacts on a worker thread and returns them sorted by the entities' natural
 * order, which ContactsAdapter's letter index depends on.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ContactsLoadTask extends Task {
    
    @Override
    protected final Object compute() throws Exception {
        
        List contacts = ContactHelper
                .getInstance(AppHolder.getContext())
                .getContacts(null);
        Collections.sort(contacts);
        return contacts;
    }
}

/*
 * Receives the result of a contact search; ContactsUpdateListener treats null as a cleared search.
 */
package unnamed;

import com.soldabex.safe.common.phone.ContactEntity;

import java.util.List;

public interface ContactsFilterCallback {
    
    void onContactsFiltered(List<ContactEntity> contacts);
}

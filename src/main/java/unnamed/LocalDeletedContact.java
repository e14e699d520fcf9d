package unnamed;

import at.bitfire.vcard4android.Contact;
import at.bitfire.vcard4android.ContactsStorageException;

/**
 * A contact synced before but deleted on the phone since; only its stored name and UID remain.
 */
public final class LocalDeletedContact extends ContactItem {
    private final Contact contact;

    public LocalDeletedContact(LocalAddressBook addressBook, long rawId, String fileName, String eTag, String uid, String name) {
        super(addressBook, rawId, fileName, eTag);
        contact = new Contact();
        contact.uid = uid;
        contact.displayName = name;
    }

    public final Contact getContact() {
        return contact;
    }

    /**
     * The cloud copy is gone too, so only the sync state is forgotten.
     */
    @Override
    public final void delete() throws ContactsStorageException {
        addressBook.forgetState(rawId);
    }
}

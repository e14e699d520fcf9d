package unnamed;

import at.bitfire.vcard4android.Contact;

/**
 * A contact that exists on the phone, with its vCard data.
 */
public class ContactEntry extends ContactItem {
    protected final Contact contact;

    public ContactEntry(LocalAddressBook addressBook, long rawId, Contact contact, String fileName, String eTag) {
        super(addressBook, rawId, fileName, eTag);
        this.contact = contact;
    }

    public final Contact getContact() {
        if (contact.uid == null) {
            contact.uid = fileName;
        }
        return contact;
    }
}

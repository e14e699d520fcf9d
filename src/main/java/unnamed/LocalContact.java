package unnamed;

import at.bitfire.vcard4android.Contact;

/**
 * 手机通讯录中的一个联系人
 */
public final class LocalContact extends ContactEntry {
    public LocalContact(LocalAddressBook addressBook, long rawId, Contact contact, String fileName, String eTag) {
        super(addressBook, rawId, contact, fileName, eTag);
    }
}

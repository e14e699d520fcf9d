/*
 * Holds a phone contact's sync identity: its raw contact id, and the cloud file name and ETag.
 * Every setter writes the new values straight back through the address book's saveState, so the
 * in-memory fields and the contacts_state row change together. Subclasses supply the contact data
 * itself, and deletion is handed to the address book.
 */
package unnamed;

import at.bitfire.vcard4android.ContactsStorageException;

/**
 * A phone contact as seen by the sync: the cloud file name and ETag it was last synced with, kept
 * in the contacts_state table.
 */
public abstract class ContactItem implements LocalResource {
    protected final LocalAddressBook addressBook;
    /**
     * RawContacts._ID of the phone contact
     */
    public final long rawId;
    protected String fileName;
    /**
     * Null after assignFileName until updateETag records the cloud's ETag.
     */
    protected String eTag;

    protected ContactItem(LocalAddressBook addressBook, long rawId, String fileName, String eTag) {
        this.addressBook = addressBook;
        this.rawId = rawId;
        this.fileName = fileName;
        this.eTag = eTag;
    }

    @Override
    public final String getFileName() {
        return fileName;
    }

    @Override
    public final String getETag() {
        return eTag;
    }

    /**
     * Stores the ETag the cloud copy now has; the contact's present content counts as synced.
     */
    public void updateETag(String eTag) throws ContactsStorageException {
        this.eTag = eTag;
        addressBook.saveState(this);
    }

    /**
     * Gives the contact a new cloud file name (and vCard UID), forgetting the old ETag.
     */
    public void assignFileName(String fileName) throws ContactsStorageException {
        this.fileName = fileName;
        this.eTag = null;
        addressBook.saveState(this);
    }

    /**
     * Unlike assignFileName, this keeps the current ETag, so only the name changes in the stored
     * state.
     */
    public void setFileName(String fileName) throws ContactsStorageException {
        this.fileName = fileName;
        addressBook.saveState(this);
    }

    /**
     * Removes the contact from the phone and forgets its sync state.
     */
    public void delete() throws ContactsStorageException {
        addressBook.deleteContact(this);
    }
}

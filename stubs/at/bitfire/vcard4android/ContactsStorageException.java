// Stand-in for vcard4android's ContactsStorageException: the Android contacts provider could not be read or written.
package at.bitfire.vcard4android;

public class ContactsStorageException extends Exception {
    public ContactsStorageException(String message) {
        super(message);
    }

    public ContactsStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}

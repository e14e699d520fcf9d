// Stand-in for dav4android's DavException: a WebDAV answer that could not be understood.
package at.bitfire.dav4android.exception;

public class DavException extends Exception {
    public DavException(String message) {
        super(message);
    }

    public DavException(String message, Throwable cause) {
        super(message, cause);
    }
}

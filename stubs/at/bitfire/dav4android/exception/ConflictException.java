// Stand-in for dav4android's ConflictException: HTTP status 409.
package at.bitfire.dav4android.exception;

public class ConflictException extends HttpException {
    public ConflictException(String message) {
        super(409, message);
    }
}

// Stand-in for dav4android's PreconditionFailedException: HTTP status 412.
package at.bitfire.dav4android.exception;

public class PreconditionFailedException extends HttpException {
    public PreconditionFailedException(String message) {
        super(412, message);
    }
}

// Stand-in for dav4android's UnauthorizedException: HTTP status 401.
package at.bitfire.dav4android.exception;

public class UnauthorizedException extends HttpException {
    public UnauthorizedException(String message) {
        super(401, message);
    }
}

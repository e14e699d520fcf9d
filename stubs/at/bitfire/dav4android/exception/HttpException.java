// Stand-in for dav4android's HttpException: an HTTP answer with a non-2xx status.
package at.bitfire.dav4android.exception;

import okhttp3.Response;

public class HttpException extends Exception {
    public final int status;

    public HttpException(int status, String message) {
        super(status + " " + message);
        this.status = status;
    }

    public HttpException(Response response) {
        this(response.code(), response.message());
    }

    /**
     * Throws the exception that fits the status of an unsuccessful response.
     */
    public static void check(Response response) throws HttpException {
        if (response.isSuccessful()) {
            return;
        }
        switch (response.code()) {
            case 401:
                throw new UnauthorizedException(response.message());
            case 404:
                throw new NotFoundException(response.message());
            case 409:
                throw new ConflictException(response.message());
            case 412:
                throw new PreconditionFailedException(response.message());
            case 503:
                throw new ServiceUnavailableException(response);
            default:
                throw new HttpException(response);
        }
    }
}

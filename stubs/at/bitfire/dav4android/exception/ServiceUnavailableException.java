// Stand-in for dav4android's ServiceUnavailableException: HTTP 503, with the Retry-After time if sent.
package at.bitfire.dav4android.exception;

import java.util.Date;

import okhttp3.Response;

public class ServiceUnavailableException extends HttpException {
    public Date retryAfter;

    public ServiceUnavailableException(Response response) {
        super(503, response.message());
        String header = response.header("Retry-After");
        if (header != null) {
            try {
                retryAfter = new Date(System.currentTimeMillis() + Long.parseLong(header.trim()) * 1000L);
            } catch (NumberFormatException e) {
                retryAfter = okhttp3.internal.http.HttpDate.parse(header);
            }
        }
    }
}

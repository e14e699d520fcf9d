// Stand-in for dav4android's UrlUtils: URL helpers over okhttp3's HttpUrl.
package at.bitfire.dav4android;

import okhttp3.HttpUrl;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** The same URL whose path ends with "/", e.g. http://h/a -> http://h/a/. */
    public static HttpUrl withTrailingSlash(HttpUrl url) {
        if (url.encodedPath().endsWith("/")) {
            return url;
        }
        return url.newBuilder().encodedPath(url.encodedPath() + "/").build();
    }

    /** The same URL without a final "/" (the root path stays "/"). */
    public static HttpUrl omitTrailingSlash(HttpUrl url) {
        String path = url.encodedPath();
        if (path.length() > 1 && path.endsWith("/")) {
            return url.newBuilder().encodedPath(path.substring(0, path.length() - 1)).build();
        }
        return url;
    }
}

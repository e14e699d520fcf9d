/*
 * Rewrites server addresses to point at another host. The system property is read on every call,
 * so a change takes effect on the next resolve.
 */
package unnamed;

/**
 * The setting that points the gateway and the web pages at another host. When the system property
 * "soldabex.server" holds a base address such as http://127.0.0.1:8080, every server address of
 * the app keeps its path and query but takes that scheme, host and port.
 */
public final class ServerAddress {
    public static final String PROPERTY = "soldabex.server";

    private ServerAddress() {}

    public static String resolve(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        // startsWith("http") admits both http and https; addresses with any other scheme are
        // returned unchanged.
        if (schemeEnd < 0 || !url.startsWith("http")) {
            return url;
        }
        // rest is everything from the first slash after the host; with no such slash, the result
        // is the base alone. Example: a base ending in ":8080/" is trimmed to end in ":8080", and
        // a path "/api/x?y=1" is then appended unchanged.
        int pathStart = url.indexOf('/', schemeEnd + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + rest;
    }
}

/*
 * Converts OkHttp cookies to plain field objects and back so they can be stored, and matches
 * stored cookies against a request URL. fromCookies copies every attribute. toCookies rebuilds
 * each cookie and picks hostOnlyDomain or domain from the hostOnly flag, so that flag survives the
 * round trip. domainMatches and pathMatches apply the host and path rules to a URL's host and
 * encoded path.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * One stored cookie.
 */
public final class StoredRule {
    public String name;
    public String value;
    public String domain;
    public String path;
    /**
     * Expiry time in epoch milliseconds, as OkHttp reports it.
     */
    public long expiresAt;
    public boolean hostOnly;
    public boolean secure;
    public boolean httpOnly;

    static List<StoredRule> fromCookies(List<Cookie> cookies) {
        List<StoredRule> rules = new ArrayList<>();
        for (Cookie cookie : cookies) {
            StoredRule rule = new StoredRule();
            rule.name = cookie.name();
            rule.value = cookie.value();
            rule.domain = cookie.domain();
            rule.path = cookie.path();
            rule.expiresAt = cookie.expiresAt();
            rule.hostOnly = cookie.hostOnly();
            rule.secure = cookie.secure();
            rule.httpOnly = cookie.httpOnly();
            rules.add(rule);
        }
        return rules;
    }

    static List<Cookie> toCookies(List<StoredRule> rules) {
        List<Cookie> cookies = new ArrayList<>();
        for (StoredRule rule : rules) {
            // A null or malformed name, value, path or domain makes the builder throw, which ends
            // the conversion of the whole list.
            Cookie.Builder builder = new Cookie.Builder().name(rule.name).value(rule.value).path(rule.path)
                    .expiresAt(rule.expiresAt);
            if (rule.hostOnly) {
                builder.hostOnlyDomain(rule.domain);
            } else {
                builder.domain(rule.domain);
            }
            if (rule.secure) {
                builder.secure();
            }
            if (rule.httpOnly) {
                builder.httpOnly();
            }
            cookies.add(builder.build());
        }
        return cookies;
    }

    /**
     * The host is the domain or one of its subdomains, e.g. "a.example.com" matches "example.com".
     */
    static boolean domainMatches(HttpUrl url, String domain) {
        String host = url.host();
        // The dot check before the suffix stops "badexample.com" from matching "example.com".
        // endsWith means the host is at least as long as the domain, and equal lengths were
        // already caught by equals, so charAt stays in range.
        return host.equals(domain) || (host.endsWith(domain) && host.charAt(host.length() - domain.length() - 1) == '.');
    }

    /**
     * The URL path is the cookie path or lies below it, e.g. "/a/b" matches "/a".
     */
    static boolean pathMatches(HttpUrl url, String path) {
        String urlPath = url.encodedPath();
        if (urlPath.equals(path)) {
            return true;
        }
        // Example: for cookie path "/a", the URL path "/a/b" matches through the slash at index 2,
        // but "/ab" does not. A cookie path ending in "/", such as "/a/", matches "/a/b" by prefix
        // alone.
        return urlPath.startsWith(path) && (path.endsWith("/") || urlPath.charAt(path.length()) == '/');
    }
}

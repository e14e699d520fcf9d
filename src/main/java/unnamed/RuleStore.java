/*
 * Adapts OkHttp's CookieJar to a rule store: implementers write only putRules and queryRules, and
 * the default methods convert cookies to and from StoredRule.
 */
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie store of the CardDAV client: cookies a server sets are kept as rules and sent back to the
 * URLs they match.
 */
public interface RuleStore extends CookieJar {

    void putRules(List<StoredRule> rules);

    List<StoredRule> queryRules(HttpUrl url);

    @Override
    default void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The response URL is not passed on; StoredRule.fromCookies receives only the cookies.
        putRules(StoredRule.fromCookies(cookies));
    }

    @Override
    default List<Cookie> loadForRequest(HttpUrl url) {
        return StoredRule.toCookies(queryRules(url));
    }
}

/*
 * Wraps one URL in a single-element list, builds the check request for it, and returns the JSON
 * that RequestJsonBuilder produces.
 */
package unnamed;

import java.util.Collections;

/**
 * Gateway request that checks one web address (the URL check message).
 */
final class UrlRequestBuilder {

    private UrlRequestBuilder() {
    }

    static String buildRequestUrl(String url) {
        return RequestJsonBuilder.buildRequestJson(new UrlCheckRequest(Collections.singletonList(url)));
    }
}

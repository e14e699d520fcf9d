/*
 * Wraps HttpClientHelper.postJson so a screen can silence replies by tag. cancelAll adds the tag
 * to a process-wide concurrent set, and the wrapping callback checks that set at delivery time
 * before forwarding a success or an error.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gateway requests of a screen, tagged so the screen can drop their replies when it goes away
 * (cancelAll).
 */
final class HttpClient {
    /**
     * Tags are matched by equals and hashCode.
     */
    private static final Set<Object> cancelled = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());

    private HttpClient() {
    }

    static void postJson(String json, final Callback callback, final Object tag) {
        if (tag != null) {
            // A new post with a cancelled tag takes it out of the set, so older in-flight replies
            // with that tag are delivered again, since the check runs only when a reply arrives.
            cancelled.remove(tag);
        }
        HttpClientHelper.postJson(json, new Callback<Object>() {
            @Override
            public void onSuccess2(Object response) {
                if (tag == null || !cancelled.contains(tag)) {
                    callback.onSuccess2(response);
                }
            }

            @Override
            public void onError(Throwable tr) {
                if (tag == null || !cancelled.contains(tag)) {
                    callback.onError(tr);
                }
            }
        }, tag);
    }

    /** Replies still to come for requests with this tag are dropped. */
    static void cancelAll(Object tag) {
        if (tag != null) {
            cancelled.add(tag);
        }
    }
}

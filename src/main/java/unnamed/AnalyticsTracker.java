/*
 * Describes page and event tracking as five core methods: resume and pause with an activity, start
 * and end by page name, and events. The default aliases forward to these, so an implementation
 * only has to write the five.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AnalyticsTracker {
    void resumePage(Activity activity, String pageName);

    void pausePage(Activity activity, String pageName);

    void startPage(String pageName);

    void endPage(String pageName);

    void trackEvent(Context context, String event);

    // Other names callers use, each handing on to one of the methods above.

    default void onPageStart(Activity activity, String pageName) {
        resumePage(activity, pageName);
    }

    default void onPageEnd(Activity activity, String pageName) {
        pausePage(activity, pageName);
    }

    default void onPageStart(String pageName) {
        startPage(pageName);
    }

    default void onPageEnd(String pageName) {
        endPage(pageName);
    }

    default void track(Context context, String event) {
        trackEvent(context, event);
    }
}

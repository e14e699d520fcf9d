/*
 * Implements AnalyticsTracker by forwarding each call to Umeng's MobclickAgent, but only while
 * DEBUG_ENABLED is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class UmengAnalyticsTracker implements AnalyticsTracker {
    /**
     * True when AppConfig.DEBUG is false, and fixed once the class loads.
     */
    private static boolean DEBUG_ENABLED = !AppConfig.DEBUG;

    @Override
    public final void resumePage(Activity activity, String pageName) {
        // Reports both the activity resume and the named page start. pausePage mirrors this with a
        // pause and a page end.
        if (DEBUG_ENABLED) {
            MobclickAgent.onResume(activity);
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public final void pausePage(Activity activity, String pageName) {
        if (DEBUG_ENABLED) {
            MobclickAgent.onPause(activity);
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public final void startPage(String pageName) {
        if (DEBUG_ENABLED) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public final void endPage(String pageName) {
        if (DEBUG_ENABLED) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public final void trackEvent(Context context, String event) {
        if (DEBUG_ENABLED) {
            MobclickAgent.onEvent(context, event);
        }
    }
}

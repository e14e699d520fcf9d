// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): keeps the counts and
// page times in memory and writes them to the log instead of sending them to Umeng.
package com.umeng.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean debugMode;
    private static boolean encrypt;
    private static boolean catchUncaughtExceptions = true;
    private static boolean activityDurationTrack = true;
    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();
    private static final Map<String, Long> pageStarts = new HashMap<String, Long>();
    private static final Map<String, Long> pageDurations = new HashMap<String, Long>();

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    /**
     * Only stored; nothing in this stub reads it, so nothing is encrypted, unlike Umeng, where
     * this encrypts the reported logs.
     */
    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only stored; this stub installs no crash handler and records no crashes, unlike Umeng, which
     * collects uncaught exceptions.
     */
    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
        catchUncaughtExceptions = catchExceptions;
    }

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static synchronized void onResume(Activity activity) {
        if (activityDurationTrack && activity != null) {
            onPageStart(activity.getClass().getName());
        }
    }

    public static synchronized void onPause(Activity activity) {
        if (activityDurationTrack && activity != null) {
            onPageEnd(activity.getClass().getName());
        }
    }

    public static synchronized void onPageStart(String page) {
        pageStarts.put(page, System.currentTimeMillis());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = pageStarts.remove(page);
        if (start != null) {
            Long total = pageDurations.get(page);
            pageDurations.put(page, (total == null ? 0L : total) + System.currentTimeMillis() - start);
        }
        if (debugMode) {
            Log.d(TAG, "page " + page + " total ms " + pageDurations.get(page));
        }
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Integer count = eventCounts.get(eventId);
        eventCounts.put(eventId, count == null ? 1 : count + 1);
        if (debugMode) {
            Log.d(TAG, "event " + eventId + " count " + eventCounts.get(eventId));
        }
    }

}

// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface). There is no JPush server here:
// init gives this install a registration id and starts PushPoller, which fetches pushes from the local
// server; messages reach the app the way JPush delivers them, as a broadcast with ACTION_MESSAGE_RECEIVED
// and the EXTRA_* keys below.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String PREFS = "jpush_standin";
    private static boolean debugMode;

    /**
     * Only stores the flag; JPush uses it to turn on its debug logging.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Creates the registration id of this install once. */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("registration_id")) {
            // The id is made on the device from a random UUID, whereas JPush assigns ids from its
            // servers.
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).commit();
        }
        PushPoller.start(context, getRegistrationID(context));
    }

    /** The registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registration_id", "");
    }
}

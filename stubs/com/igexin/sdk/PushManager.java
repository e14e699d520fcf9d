// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). There is no Getui server here:
// initialize gives this install a client id and starts cn.jpush.android.api.PushPoller, which fetches
// pushes from the local server; messages reach the app as a broadcast with ACTION_MESSAGE and the
// payload bytes under EXTRA_PAYLOAD.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";

    private static final String PREFS = "getui_standin";
    private static final PushManager instance = new PushManager();

    private PushManager() {}

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("client_id")) {
            prefs.edit().putString("client_id", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        cn.jpush.android.api.PushPoller.startGetui(context, getClientid(context));
    }

    /** The client id, or null before initialize, as the SDK does. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("client_id", null);
    }
}

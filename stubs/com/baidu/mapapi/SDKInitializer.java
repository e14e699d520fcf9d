// Stand-in for the Baidu map SDK's SDKInitializer. The stand-in map needs no native setup; it only keeps the
// application context for the search classes.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    /**
     * Only keeps the context; the SDK's initialize also starts its map engine here.
     */
    public static void initialize(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}

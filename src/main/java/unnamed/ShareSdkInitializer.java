/*
 * Runs ShareSDK.initSDK at most once per process. The first init call creates the marker instance
 * and initialises with that call's context; later calls do nothing.
 */
package unnamed;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public final class ShareSdkInitializer {
    private static ShareSdkInitializer instance = null;

    private ShareSdkInitializer() {
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ShareSdkInitializer();
            ShareSDK.initSDK(context);
        }
    }
}

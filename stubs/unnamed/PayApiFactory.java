// Stand-in for the WeChat pay SDK's API factory (wrapped under the app's own name).
package unnamed;

import android.content.Context;

public final class PayApiFactory {
    private PayApiFactory() {
    }

    public static PayApi create(Context context, String appId) {
        // Context and app id are ignored here.
        return new PayApi(appId);
    }
}

// Stand-in for the WeChat pay SDK's API factory on the paying side (wrapped under the app's own
// name).
package unnamed;

import android.content.Context;

public final class WxApiFactory {
    private WxApiFactory() {
    }

    public static WxApi createApi(Context context, String appId) {
        // Both arguments are ignored here.
        return new WxApi();
    }
}

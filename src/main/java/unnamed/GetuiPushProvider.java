/*
 * Adapts the Getui SDK to PushTokenProvider. init starts its push manager, and getToken returns
 * the SDK client id as the token for the GETUI key.
 */
package unnamed;

import android.content.Context;

import com.igexin.sdk.PushManager;

public final class GetuiPushProvider implements PushTokenProvider {


    @Override
    public final String getKey() {
        return PushChannels.GETUI;
    }


    @Override
    public final void init(Context context) {
        PushManager.getInstance().initialize(context);
    }

    @Override
    public final String getToken(Context context) {
        return PushManager.getInstance().getClientid(context);
    }

}

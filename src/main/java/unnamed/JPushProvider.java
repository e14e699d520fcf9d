/*
 * Adapts the JPush SDK to PushTokenProvider under the JPUSH key. init turns off SDK debug output
 * before initializing it, and getToken returns the JPush registration id.
 */
package unnamed;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public final class JPushProvider implements PushTokenProvider {


    @Override
    public final String getKey() {
        return PushChannels.JPUSH;
    }


    @Override
    public final void init(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    @Override
    public final String getToken(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

}

// Stand-in for the com.zzx.intercept SDK one-key login: sign-in is refused.
package com.zzx.intercept.module.oauth.manager;

import android.content.Context;

import com.zzx.intercept.api.CallBack;

public final class OAuthManager {
    private OAuthManager() {
    }

    public static void oneKeyLogin(Context context, int loginType, int from, CallBack<Object> callBack) {
        if (callBack != null) {
            callBack.onFailure(-1, "one-key login not available");
        }
    }
}

// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): gives out the QQ, QZone, WeChat and
// Moments platforms, which share through the system share intent of the installed client app.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context appContext;

    public static synchronized void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A new platform object for the name, or null for a platform this stand-in does not know. */
    public static Platform getPlatform(Context context, String name) {
        Context ctx = appContext != null ? appContext : context;
        if (QQ.NAME.equals(name)) {
            return new QQ(ctx);
        } else if (QZone.NAME.equals(name)) {
            return new QZone(ctx);
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat(ctx);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(ctx);
        }
        // Any other name gives null, including names of platforms that ShareSDK itself supports.
        return null;
    }
}

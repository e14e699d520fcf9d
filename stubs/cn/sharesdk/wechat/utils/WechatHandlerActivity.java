// Stand-in for ShareSDK's WeChat callback activity base (cn.sharesdk.wechat.utils); ShareSDK is not
// served by a Maven registry. WeChat starts the subclass with a message; here no WeChat exists, so
// a message is read from the intent's "wx_ext_info" extra only when a caller puts one there.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (intent == null || !intent.hasExtra("wx_ext_info")) {
            return;
        }
        WXAppExtendObject object = new WXAppExtendObject();
        object.extInfo = intent.getStringExtra("wx_ext_info");
        WXMediaMessage message = new WXMediaMessage(object);
        // Show versus get is picked by a boolean extra, not by the request type WeChat sends.
        if (intent.getBooleanExtra("wx_show_message", false)) {
            onShowMessageFromWXReq(message);
        } else {
            onGetMessageFromWXReq(message);
        }
    }

    /** A WeChat request for content of this app. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message that came from this app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}

// Stand-in for ShareSDK's WeChat media message (cn.sharesdk.wechat.utils): the carried media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}

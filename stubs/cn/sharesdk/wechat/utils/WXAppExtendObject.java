// Stand-in for ShareSDK's WeChat app-extend media object (cn.sharesdk.wechat.utils): extra text
// handed to the app.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}

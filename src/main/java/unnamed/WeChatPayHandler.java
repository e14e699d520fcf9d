/*
 * Starts an app payment through the WeChat API from a URL whose query string carries an encoded
 * order. pay first checks that the client is installed and supports payment. It then passes the
 * text after the last '?' through ByteEncoder, ByteTransformer and StringDecoder to get JSON,
 * registers a WeChatPayCallback on the event bus and sends a pay request built from that JSON. The
 * result arrives later through the event bus.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class WeChatPayHandler implements PayRequester {
    private WxApi wxApi;
    
    public WeChatPayHandler(Context context) {
        // The API is created with the application context and registered under the configured app
        // id before any request is sent.
        wxApi = WxApiFactory.createApi(context.getApplicationContext(), PayConfig.appId);
        wxApi.registerApp(PayConfig.appId);
    }

    @Override
    public void pay(String url, final PayCallback callback) {
        // Null arguments return without calling the callback, while a missing or outdated client
        // is reported through onError.
        if (url == null || callback == null) {
            return;
        }
        if (!wxApi.isInstalled()) {
            callback.onError("未安装微信客户端");
            return;
        }
        if(!wxApi.isPaySupported()) {
            callback.onError("微信客户端版本过低,不支持该支付操作");
            return;
        }
        // If the URL has no '?', lastIndexOf gives -1, so the whole URL is decoded.
        String params = url.substring(url.lastIndexOf("?") + 1);

        byte[] encodeByte = new byte[0];
        try {
            encodeByte = ByteEncoder.encode(params.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] decodeByte = ByteTransformer.transform(encodeByte);
        String orderInfo = StringDecoder.decodeString(decodeByte, "UTF-8");
        // An empty decoded order returns without notifying the callback.
        if (orderInfo == null || orderInfo.length() <= 0) {
            return;
        }
        WeChatPayCallback weChatCallback = new WeChatPayCallback();
        weChatCallback.callback = callback;
        // The listener is registered before the request is sent, so it exists before the result
        // event can arrive.
        EventBusHolder.getInstance().register(weChatCallback);
        try {
            JSONObject json = new JSONObject(orderInfo);
            WxPayRequest req = new WxPayRequest();
            req.appId = PayConfig.appId;
            // getString throws when a required field is missing, which lands in the catch below
            // and sends nothing; returnUrl and outTradeNo are optional.
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            // The same fixed package value is sent with every request.
            req.packageValue = "Sign=WXPay";
            req.sign = json.getString("sign");
            String returnUrl = json.optString("returnUrl");
            String outTradeNo = json.optString("outTradeNo");
            weChatCallback.outTradeNo = outTradeNo;
            weChatCallback.returnUrl = returnUrl;
            wxApi.sendRequest(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

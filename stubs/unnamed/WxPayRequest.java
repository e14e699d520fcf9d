// Stand-in for the WeChat pay SDK's payment request (wrapped under the app's own name): the order
// fields WeChatPayHandler fills in.
package unnamed;

/**
 * Unlike the SDK request, it has no argument check.
 */
public class WxPayRequest {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}

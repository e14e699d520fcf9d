/*
 * Sends the login request and parses SMS text. sendCode builds the body through SmsRequestBuilder,
 * posts it and passes this controller to SendCodeCallback so the reply can reach view and
 * activity. requestCode is shared with LoginRecommendCallback for its PendingIntents. The two
 * static helpers extract parts of a message that contains "验证码".
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;

import java.util.StringTokenizer;

public final class SmsCodeController implements DataBinder {
    public LoginView view;
    int requestCode = 0;
    HeartUserRegisterActivity activity;

    public SmsCodeController(LoginView view, HeartUserRegisterActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    public final void sendCode(String phone, String code, String type, Class<? extends BaseActivity> targetActivity, String uid, String mValue, String credential) {
        HttpClientHelper.postJson(SmsRequestBuilder.buildPayload(phone, code, type, uid, mValue, credential), new SendCodeCallback(this, phone, targetActivity), null);
    }

    /**
     * Returns the text between the first "是" and the first ",", e.g. "您的验证码是1234,请勿泄露" gives
     * "1234". A missing "," or a comma before "是" throws inside the try and yields null. A missing
     * "是" makes start -1, so the text from the start is returned.
     */
    public static String extractCode(String text) {
        if (!android.text.TextUtils.isEmpty(text)) {
            if (text.contains("验证码")) {
                try {
                    int start = text.indexOf("是");
                    int end = text.indexOf(",");
                    return text.substring(start + 1, end);
                } catch (Exception e) {
                    // 短信格式不符时返回 null
                }
            }
        }
        return null;
    }

    /**
     * Splits on the characters 【 and 】 into a fixed array of 3, e.g. "【A】验证码是1234" gives "A",
     * "验证码是1234" and null. Fewer tokens leave trailing nulls, and the text must produce at most
     * three tokens. Returns null for empty text or text without "验证码".
     */
    public static String[] splitMessageParts(String str) {
        String[] strings = null;
        if (!android.text.TextUtils.isEmpty(str)) {
            if (str.contains("验证码")) {
                strings = new String[3];
                StringTokenizer token = new StringTokenizer(str, "【】");
                int i = 0;
                while (token.hasMoreTokens()) {
                    strings[i] = token.nextToken();
                    i++;
                }
            }
        }
        return strings;
    }
}

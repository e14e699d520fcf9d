/*
 * Turns the login fields into the request string posted by SmsCodeController.sendCode by passing a
 * LoginPayloadWriter to RequestJsonBuilder.buildRequestJsonV2.
 */
package unnamed;

public final class SmsRequestBuilder {

    public static String buildPayload(String phone, String code, String type, String uid, String mValue, String credential) {
        return RequestJsonBuilder.buildRequestJsonV2(new LoginPayloadWriter(phone, code, type, uid, mValue, credential));
    }
}

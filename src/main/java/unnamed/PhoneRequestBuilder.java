/*
 * Wraps the string from RequestJsonBuilder in a JSONObject.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the polling request (message 301, the own phone) that fetches the messages waiting for
 * this phone.
 */
public final class PhoneRequestBuilder {
    private PhoneRequestBuilder() {}

    public static JSONObject buildRequest(String phone) {
        try {
            return new JSONObject(RequestJsonBuilder.buildRequestJson(new PhoneMessageRequest(phone)));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}

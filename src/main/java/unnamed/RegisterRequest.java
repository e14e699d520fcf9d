/*
 * Builds the body of a code-login request. The body is one JSON object with the phone, the code,
 * both push client ids and fixed type, channel, brand and product values. A nested exempt block is
 * added when the login type is "2". getMessageId returns 0xf, next to 0xe for the code request.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterRequest implements MessageRequest {
    final String phone;
    final String code;
    final String loginType;
    final String uid;
    final String m;
    final String cr;

    public RegisterRequest(String phone, String code, String loginType, String uid, String m, String cr) {
        this.phone = phone;
        this.code = code;
        this.loginType = loginType;
        this.uid = uid;
        this.m = m;
        this.cr = cr;
    }

    @Override
    public final void writeBody(JSONArray array) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("code", code);
        json.put("type", 1);
        // Both push client ids are read from the shared push service holder at the moment the body
        // is written.
        json.put("registrationID", PushServiceHolder.instance.getClientId("Jpush"));
        json.put("geTuiID", PushServiceHolder.instance.getClientId("Getui"));
        json.put("channel", "360");
        json.put("brand", "client");
        json.put("product", "06");

        // Only the string "2" adds the heartLoginExempt object with uid, m and cr. Any other
        // value, including null, leaves it out.
        if ("2".equals(loginType)) {
            JSONObject exemptObject = new JSONObject();
            exemptObject.put("uid", uid);
            exemptObject.put("m", m);
            exemptObject.put("cr", cr);
            json.put("heartLoginExempt", exemptObject);
        }
        array.put(json);
    }

    @Override
    public final int getMessageId() {
        return 0xf;
    }
}

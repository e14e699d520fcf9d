/*
 * Writes the body of request message 15 as a single JSON object appended to the given array. The
 * object holds phone, code, type, two push ids and fixed channel, brand and product values. Only
 * type "2" adds a nested heartLoginExempt object with uid, mValue and credential under the keys
 * uid, m and cr, the same keys AutoLoginCallback reads.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginPayloadWriter implements MessageRequest {

    final String phone;

    final String code;

    final String type;

    final String uid;

    final String mValue;

    final String credential;

    LoginPayloadWriter(String phone, String code, String type, String uid, String mValue, String credential) {
        this.phone = phone;
        this.code = code;
        this.type = type;
        this.uid = uid;
        this.mValue = mValue;
        this.credential = credential;
    }

    @Override
    public final void writeBody(JSONArray array) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("code", code);
        object.put("type", type);
        // JSONObject.put with a null value removes the key, so a missing push id leaves
        // "registrationID" out of the body.
        object.put("registrationID", PushServiceHolder.INSTANCE.getPushId("Jpush"));
        Log.d("LoginRequest", "build: " + PushServiceHolder.INSTANCE.getPushId("Jpush"));
        object.put("geTuiID",
                PushServiceHolder.INSTANCE.getPushId("Getui"));
        object.put("channel", "360");
        object.put("brand", "client");
        object.put("product", "04");
        // Comparing from the literal side avoids a null type; any other type, including null,
        // sends no exempt block.
        if ("2".equals(type)) {
            JSONObject heartLoginExempt = new JSONObject();
            heartLoginExempt.put("uid", uid);
            heartLoginExempt.put("m", mValue);
            heartLoginExempt.put("cr", credential);
            object.put("heartLoginExempt", heartLoginExempt);
        }
        array.put(object);
    }

    @Override
    public final int getMessageId() {
        return 15;
    }
}

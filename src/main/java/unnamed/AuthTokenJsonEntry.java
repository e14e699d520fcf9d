/*
 * Request message 60: its body gets one object that holds the phone number under the key phone.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取通讯录云备份（CardDAV）的访问令牌；应答MessageBody[0].access_token
 */
public final class AuthTokenJsonEntry implements MessageRequest {

    final String phone;

    public AuthTokenJsonEntry(String phone) {
        this.phone = phone;
    }

    /**
     * Appends to the given array. A null phone makes JSONObject.put remove the key, which leaves
     * an empty object.
     */
    @Override
    public final void writeBody(JSONArray arr) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        arr.put(json);
    }

    @Override
    public final int getMessageId() {
        return 60;
    }
}

/*
 * Request for message id 62 whose body is a single JSON object with the phone and password under
 * "phone" and "passWord"; a null value leaves its key out.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhonePasswordRequest implements MessageRequest {
    final String phone;
    final String password;
    public PhonePasswordRequest(String phone, String password){
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void writeBody(JSONArray emptyArray) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("phone", phone);
        item.put("passWord", password);
        emptyArray.put(item);

    }

    @Override
    public int getMessageId() {
        return 62;
    }
}

/*
 * Request body carrying one phone number. writeBody appends a single object with a phone field to
 * the caller's array, and the request reports message id 44.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneJsonEntry implements MessageRequest {
    
    final String phone;
    
    public PhoneJsonEntry(String phone) {
        this.phone = phone;
    }
    
    @Override
    public final void writeBody(JSONArray arr) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        arr.put(json);
    }
    
    @Override
    public final int getMessageId() {
        return 44;
    }
}

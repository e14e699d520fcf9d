/*
 * Builds the request JSON string for message id 64 by handing RequestJsonBuilder an anonymous
 * MessageRequest whose body is one object holding the phone.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiUrls {

    public static String checkPhoneRegistered(final String phone) {
        return RequestJsonBuilder.buildRequestJson(new MessageRequest() {
            @Override
            public void writeBody(JSONArray array) throws JSONException {
                JSONObject item = new JSONObject();
                // A null phone leaves the key out of the object.
                item.put("phone", phone);
                array.put(item);
            }

            @Override
            public int getMessageId() {
                return 64;
            }
        });
    }
}

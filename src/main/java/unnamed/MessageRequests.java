/*
 * Builds two request JSON strings through RequestJsonBuilder, each with an anonymous
 * MessageRequest body. One is a version check with message id 9 and a fixed versionCode of 56. The
 * other is a feedback submission with id 10.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageRequests {

    public static String buildVersionRequest() {
        return RequestJsonBuilder.buildRequestJson(new MessageRequest() {
            @Override
            public void writeBody(JSONArray messageBodyjson) throws JSONException {
                JSONObject jobj = new JSONObject();
                jobj.put("versionCode", 56);
                messageBodyjson.put(jobj);
            }

            @Override
            public int getMessageId() {
                return 9;
            }
        });
    }

    public static String buildFeedbackRequest(final String content, final String email, final String phone) {
        return RequestJsonBuilder.buildRequestJson(new MessageRequest() {
            @Override
            public void writeBody(JSONArray messageBodyjson) throws JSONException {
                JSONObject jobj = new JSONObject();
                jobj.put("content", content);
                jobj.put("email", email);
                // The timestamp is taken when RequestJsonBuilder calls writeBody, that is, at
                // build time rather than at send time.
                jobj.put("date", System.currentTimeMillis());
                jobj.put("phone", phone);
                messageBodyjson.put(jobj);
            }

            @Override
            public int getMessageId() {
                return 10;
            }
        });
    }
}

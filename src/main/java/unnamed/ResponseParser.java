/*
 * Reads the envelope fields of a server reply into a Response, defaulting to code 404, uuid -1 and
 * an empty key and msg. A null input gives the not-found response.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseParser {

    public static Response parse(JSONObject responseObject) {
        if (responseObject == null) {
            return Response.createNotFound();
        }
        Response response = new Response();
        response.key = responseObject.optString("key", "");
        response.uuid = responseObject.optInt("uuid", -1);
        response.code = responseObject.optInt("code", 404);
        response.msg = responseObject.optString("msg", "");
        response.messageBody = responseObject.optJSONArray("MessageBody");
        return response;
    }

    /**
     * Used when MessageBody is a single object. It is wrapped in a one-element array so callers
     * can read index 0 just as they do after parse.
     */
    public static Response parseSingle(JSONObject responBody) {
        if (responBody == null) {
            return Response.createNotFound();
        }
        Response response = new Response();
        response.key = responBody.optString("key", "");
        response.uuid = responBody.optInt("uuid", -1);
        response.code = responBody.optInt("code", 404);
        response.msg = responBody.optString("msg", "");
        JSONArray messageBody = new JSONArray();
        messageBody.put(responBody.optJSONObject("MessageBody"));
        response.messageBody = messageBody;
        return response;
    }
}

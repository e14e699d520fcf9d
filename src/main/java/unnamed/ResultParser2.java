/*
 * Reads the boolean "result" from the first object of a parsed response body. It returns false for
 * a non-200 code, a missing or empty body, a first entry that is not an object, or a missing key.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultParser2 {
    public static boolean parseResult(JSONObject json) {
        boolean result = false;
        Response response = ResponseParser.parse(json);
        if (response.code == 200) {
            JSONArray body = response.messageBody;
            if (body != null && body.length() != 0) {
                JSONObject first = body.optJSONObject(0);
                if (first != null) {
                    result = first.optBoolean("result");
                }
            }
        }

        return result;
    }
}

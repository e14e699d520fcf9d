/*
 * Reports success only when the parsed response code equals 200.
 */
package unnamed;

import org.json.JSONObject;

public final class ResponseChecker2 {
    public static boolean isSuccess(JSONObject object) {
        Response response = ResponseParser.parse(object);
        return response.code == 200;
    }
}

package unnamed;

import org.json.JSONObject;

public final class ResponseChecker2 {
    /**
     * Success means only a parsed status code of exactly 200.
     */
    public static boolean isSuccess(JSONObject object) {
        ResponseParser response = ResponseParser.parse(object);
        return response.statusCode == 200;
    }
}

/*
 * Treats a server response as successful only when its parsed code equals 200.
 */
package unnamed;

import org.json.JSONObject;

public final class ResponseChecker {

    public static boolean isSuccess(JSONObject response) {
        return ResponseParser.parse(response).code == 200;
    }

}

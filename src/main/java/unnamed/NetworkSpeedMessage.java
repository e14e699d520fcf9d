/*
 * Request that appends a single JSON object holding only a numeric network speed to the caller's
 * array, under message id 305.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkSpeedMessage implements MessageRequest {

    final double networkSpeed;

    public NetworkSpeedMessage(double networkSpeed) {
        this.networkSpeed = networkSpeed;
    }

    @Override
    public final void writeBody(JSONArray datasArr) throws JSONException {
        JSONObject data = new JSONObject();

        // Stored as a JSON number; org.json throws JSONException if the value is NaN or infinite.
        data.put("networkspeed", this.networkSpeed);
        datasArr.put(data);
    }

    @Override
    public final int getMessageId() {
        return 305;
    }
}

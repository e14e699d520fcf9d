/*
 * Handles the reply to a traffic record upload. Only a 200 response whose first body item has
 * status 1 stores the current time as the commit date, which TrafficRecordRequestItem passes to
 * its log query on the next upload. Errors are only logged.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommitTrafficCallback implements Callback {

    @Override
    public final void onSuccess2(Object response) {
        boolean success = false;
        Response result = ResponseParser.parse((JSONObject) response);
        if (result.code == 200) {
            JSONArray body = result.messageBody;
            if (body != null) {
                JSONObject result2 = body.optJSONObject(0);
                if (result2 != null) {
                    if (result2.optInt("status") == 1) {
                        success = true;
                    }
                }
            }
        }

        if (success) {
            AppSettings.setCommitTrafficDate(System.currentTimeMillis());
        }
    }

    @Override
    public final void onError(Throwable error) {
        Logger2.error("CommitTrafficCallback", "onFailure: ", error);
    }
}

/*
 * CellLogApi builds the request from the sender, text, time and the first and last LAC/cell pairs,
 * and HttpHelper sends it expecting JSON. Nothing is returned to the caller.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Uploads a pseudo-base-station SMS with the cells seen before and when it arrived (message 51).
 */
public final class ReportUploader {

    private ReportUploader() {
    }

    public static void upload(String address, String body, long date, String lacFirst, String cellFirst,
                              String lacLast, String cellLast) {
        // The outcome is only reported locally: success is logged at debug level and an error
        // prints its stack trace, with no retry.
        HttpHelper.requestJson(CellLogApi.uploadCallRecord(address, body, date, lacFirst, cellFirst, lacLast, cellLast),
                new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Logger2.debug("ReportUploader", "pseudo sms uploaded: " + response);
                    }

                    @Override
                    public void onError(Throwable tr) {
                        tr.printStackTrace();
                    }
                });
    }
}

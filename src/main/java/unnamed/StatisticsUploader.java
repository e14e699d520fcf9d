/*
 * Uploads every stored hourly statistics row in one request. It records the upload time and
 * deletes exactly the rows sent, but only when the response reports success. An empty table sends
 * nothing, and errors leave the rows to be sent next time.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;

final class StatisticsUploader {
    public static void uploadStatistics() {
        final List list = StatisticsDaoHolder.getInstance().queryAllOrdered("asc");
        if (!EmptyChecks.isEmptyCollection(list)) {
            HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new StatisticsRequest(list)), new Callback() {
                @Override
                public final void onSuccess2(Object obj) {
                    if (ResponseChecker2.isSuccess((JSONObject) obj)) {
                        StatisticsTimeStore.saveUploadTime();
                        // Only the queried rows are deleted, so rows inserted during the request
                        // stay for the next upload.
                        StatisticsDaoHolder.getInstance().deleteAll(list);
                    }
                }

                @Override
                public final void onError(Throwable th) {
                }
            });
        }
    }
}

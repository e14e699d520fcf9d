package unnamed;

import org.json.JSONObject;

import java.util.List;

final class StatisticsUploader {
    public static void uploadStatistics() {
        final List list = StatisticsDaoHolder.getInstance().queryTable("asc");
        if (!EmptyChecks.isEmptyCollection(list)) {
            HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new StatisticsRequests.EventRequest(list)), new Callback() {
                @Override
                public final void onSuccess2(Object obj) {
                    if (ResponseChecker2.isSuccess((JSONObject) obj)) {
                        StatisticsTimeStore.saveUploadTime();
                        StatisticsDaoHolder.getInstance().delete(list);
                    }
                }

                @Override
                public final void onError(Throwable th) {
                }
            });
        }
    }
}

/*
 * Handles the rest-info answer from the cellular service. The JSON is parsed into a rest-info
 * entity, and its daily history is subtracted from the mobile figure of the newest local log. A
 * positive difference is handed to the binder's page through showUsageException.
 */
package unnamed;

import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import org.json.JSONObject;

/**
 * Works out today's usage from the service's rest info and the newest local log.
 */
public final class TodayUsageCallback implements Callback {
    /**
     * Gives access to the page that shows the result.
     */
    final HeartDataBinder binder;

    public TodayUsageCallback(HeartDataBinder heartDataBinder) {
        binder = heartDataBinder;
    }

    /**
     * Failures are ignored, and today's usage stays as it was.
     */
    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onSuccess2(Object obj) {
        // The cast expects the answer to be a JSONObject; any other type throws ClassCastException
        // here.
        CellularPackageRestInfoEntity cellularpackagerestinfoentity = CellularResponseParser.parseRestInfo((JSONObject) obj);
        // Nothing is shown if parsing fails or the history is not positive.
        if (cellularpackagerestinfoentity != null && cellularpackagerestinfoentity.usedDailyHistory > 0L) {
            // Example: a daily total of 500 minus a history of 300 shows 200. A result of zero or
            // less is dropped.
            long l = LogLookup.DEFAULT_INSTANCE.getLatestLog(0).mobile - cellularpackagerestinfoentity.usedDailyHistory;
            if (l > 0L) {
                binder.page.showUsageException(l);
            }
        }
    }
}

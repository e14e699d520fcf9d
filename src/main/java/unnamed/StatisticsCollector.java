/*
 * Counts statistics events per name in the statistics preferences. Once more than a day has passed
 * since the period start, it uploads all counts with the period's start and end times as a
 * FunctionStatRequest. On a successful response, the next period starts at the recorded end time.
 * Only the counts sent are subtracted, so events counted during the upload are kept. The uploading
 * flag keeps uploads from overlapping.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Set;

public final class StatisticsCollector extends EventListener {
    boolean uploading;
    Preferences store = new Preferences(AppHolder.getContext(), "statistics");
    private Preferences timeStore = new Preferences(AppHolder.getContext(), "statistics_help");

    @Override
    public final String getEventName() {
        return "statistics";
    }

    @Override
    public final void handleEvent(Event event) {
        try {
            String str = (String) event.getArgs()[0];
            this.store.putInt(str, this.store.getInt(str, 0) + 1);
            // 86400000 ms is 24 hours; abs() also triggers an upload if the clock moved backwards
            // by more than a day.
            if (!this.uploading && Math.abs(System.currentTimeMillis() - getStartTime()) > 86400000L) {
                this.uploading = true;
                // The end time is saved before the snapshot, so saveStartTime can later use it as
                // the next period start.
                this.timeStore.putLong("hotpot_end_time", System.currentTimeMillis());
                HashMap statistics = getStatistics();
                final HashMap hashMap = statistics;
                HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new FunctionStatRequest(getStartTime(), getEndTime(), statistics)), new Callback() {
                    public final void onSuccess2(Object obj) {
                        JSONObject jSONObject = (JSONObject) obj;
                        StatisticsCollector.this.uploading = false;
                        if (ResponseChecker2.isSuccess(jSONObject)) {
                            StatisticsCollector statisticsCollector = StatisticsCollector.this;
                            statisticsCollector.saveStartTime();
                            HashMap<String, Integer> statistics = statisticsCollector.getStatistics();
                            for (String str : (Set<String>) hashMap.keySet()) {
                                try {
                                    // Subtracts the uploaded snapshot from the current count, e.g.
                                    // 5 sent and 7 now stores 2. Values that are not Integer raise
                                    // ClassCastException and are skipped.
                                    statisticsCollector.store.putInt(str, statistics.get(str).intValue() - ((Integer) hashMap.get(str)).intValue());
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    public final void onError(Throwable th) {
                        StatisticsCollector.this.uploading = false;
                    }
                }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is logged and then rethrown wrapped, so it reaches the event bus caller.
            throw new RuntimeException(ExceptionWrapper.wrapException(e));
        }
    }

    public final void saveStartTime() {
        long endTime = getEndTime();
        // Before any upload there is no end time, so the period starts now.
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        this.timeStore.putLong("hotpot_start_time", endTime);
    }

    private long getStartTime() {
        long startTime = this.timeStore.getLong("hotpot_start_time", 0);
        if (startTime != 0) {
            return startTime;
        }
        // A missing start time is initialised on first read. saveStartTime always writes a nonzero
        // value, so the recursive call returns it at once.
        saveStartTime();
        return getStartTime();
    }

    private long getEndTime() {
        return this.timeStore.getLong("hotpot_end_time", 0);
    }

    public final HashMap<String, Integer> getStatistics() {
        return (HashMap) this.store.preferences.getAll();
    }
}

/*
 * Records each statistics event in the database as a count per event id and hour. A new row is
 * inserted for the first event of an hour, and later events increase that row's count. It then
 * calls StatisticsUploader once the report interval has passed both since the last successful
 * upload and since the last attempt.
 */
package unnamed;

import com.soldabex.safe.common.statistics.StatisticsEntity;
import com.soldabex.safe.common.utils.Network;

// 事件: 统计
final class StatisticsEventHandler extends EventListener {
    /**
     * Time of the last upload attempt, kept so that a slow or failing upload is not retried on
     * every event.
     */
    private static long lastUploadAttempt;
    @Override
    public final String getEventName() {
        return "statistics";
    }

    @Override
    public final void handleEvent(Event event) {
        try {
            String argv = (String) event.getArgs()[0];
            // Rounds down to the whole hour, e.g. 10:47:30 becomes 10:00:00, so all events of that
            // hour share one row.
            long currentTimeMillis = (System.currentTimeMillis() / 3600000) * 3600000;
            StatisticsEntity findByEventAndTime = StatisticsDaoHolder.getInstance().findByIdAndTime(argv, currentTimeMillis);
            if (findByEventAndTime == null) {
                StatisticsEntity statisticsEntity = new StatisticsEntity();
                statisticsEntity.eventTime = currentTimeMillis;
                statisticsEntity.eventCount++;
                statisticsEntity.eventId = argv;
                StatisticsDaoHolder.getInstance().insert(statisticsEntity);
            } else {
                findByEventAndTime.eventCount++;
                StatisticsDaoHolder.getInstance().updateWhere(findByEventAndTime, "_id", new String[]{String.valueOf(findByEventAndTime._id)});
            }
            // 1800000 ms is 30 minutes on Wi-Fi; 10800000 ms is 3 hours otherwise.
            long reportInterval = Network.isWifiConnected(AppHolder.getContext()) ? 1800000L : 10800000L;
            // The class lock makes the check and the update of lastUploadAttempt one step, so
            // concurrent events start at most one upload.
            synchronized (StatisticsEventHandler.class) {
                long now = System.currentTimeMillis();
                if (Math.abs(now - StatisticsTimeStore.getUploadTime()) >= reportInterval
                        && Math.abs(now - lastUploadAttempt) >= reportInterval) {
                    lastUploadAttempt = now;
                    StatisticsUploader.uploadStatistics();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

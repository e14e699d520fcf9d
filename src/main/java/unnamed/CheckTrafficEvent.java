/*
 * On a "check_traffic_start" event whose first argument is true, starts a PhysicalCheckTask(3, 3),
 * queries traffic records from DateUtils.dayStartWithOffset(0, now) and stores [3, record count]
 * as the task's finalResult after the task has started.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CheckTrafficEvent extends EventListener {

    @Override
    public String getEventName() {
        return "check_traffic_start";
    }

    @Override
    public void handleEvent(final Event event) {
        boolean needCheck = false;
        // A null event, a missing or null argument, or a non-Boolean one throws here and is
        // swallowed, leaving needCheck false so nothing runs.
        try {
            needCheck = (Boolean) event.getArgs()[0];
        } catch (Exception e) {
        }

        if (needCheck) {
            PhysicalCheckTask providerTask = new PhysicalCheckTask(3, 3);
            providerTask.start();
            AppTrafficDao appTrafficDao = AppTrafficDao.getInstance();
            long startTime = DateUtils.dayStartWithOffset(0, System.currentTimeMillis());
            List<TrafficRecord> queryTodayRecords = appTrafficDao.queryRecordsByTime(startTime, 0L);
            if (queryTodayRecords == null) {
                queryTodayRecords = new ArrayList<TrafficRecord>();
            }

            providerTask.finalResult = new Object[]{3, queryTodayRecords.size()};
        }
    }
}

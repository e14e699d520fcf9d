/*
 * Handle to the scan tasks started by NetSafeTaskScheduler. stop calls cancel(true) on each task
 * that exists and skips the null slots left for scans that were not started.
 */
package unnamed;

final class ScanTaskGroup implements TrafficModel {
    /**
     * From the constructor order, taskA is the bookmark task, taskB the wifi task and taskC the
     * app task.
     */
    final ScanTask2 taskA;
    final ScanTask2 taskB;
    final ScanTask2 taskC;
    final NetSafeTaskScheduler outer;

    ScanTaskGroup(NetSafeTaskScheduler netSafeTaskScheduler, ScanTask2 bookmarkTask, ScanTask2 wifiTask, ScanTask2 appTask) {
        outer = netSafeTaskScheduler;
        taskA = bookmarkTask;
        taskB = wifiTask;
        taskC = appTask;
    }

    @Override
    public final void stop() {
        if (taskA != null) {
            taskA.cancel(true);
        }

        if (taskB != null) {
            taskB.cancel(true);
        }

        if (taskC != null) {
            taskC.cancel(true);
        }
    }
}

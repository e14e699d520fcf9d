/*
 * Builds the net-safe scan. For each of the wifi, app and bookmark listener interfaces that the
 * given listener implements, it creates a task with that listener and starts it on the shared
 * "net_safe" TaskManager. It returns a ScanTaskGroup that can cancel whichever tasks were started.
 */
package unnamed;

public final class NetSafeTaskScheduler implements TrafficScanFactory {
    @Override
    public final TrafficModel createScanModel(ScanListener3 mainListener) {
        Checks.checkArgument(mainListener != null);

        // The listener is reset before any task starts, so tasks never report into stale state.
        mainListener.reset();

        final TaskManager taskManager = TaskManager.get("net_safe");
        ScanTask2 bookmarkTask = null;
        ScanTask2 wifiTask = null;
        ScanTask2 appTask = null;

        // The checks are independent, so a listener implementing several interfaces starts several
        // tasks, and one implementing none starts nothing.
        if (mainListener instanceof WifiScanListener) {
            wifiTask = ScanStrategyFactory.create(256);
            wifiTask.setListener(mainListener);
            taskManager.execute(wifiTask);
        }

        if (mainListener instanceof AppScanListener) {
            appTask = ScanStrategyFactory.create(16);
            appTask.setListener(mainListener);
            taskManager.execute(appTask);
        }

        if (mainListener instanceof BookmarkScanListener) {
            bookmarkTask = ScanStrategyFactory.create(1);
            bookmarkTask.setListener(mainListener);
            taskManager.execute(bookmarkTask);
        }

        // The group takes the tasks in bookmark, wifi, app order, not in the order they were
        // started; unstarted slots are null.
        return new ScanTaskGroup(this, bookmarkTask, wifiTask, appTask);
    }
}

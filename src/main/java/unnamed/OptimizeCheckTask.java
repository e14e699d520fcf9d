/*
 * Event handler for the check_optimize_start task. A true first argument starts a
 * PhysicalCheckTask and a scan whose item sizes are summed; anything else cancels both. The
 * formatted byte total is written to the check task only once both end callbacks have set their
 * flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class OptimizeCheckTask extends EventListener {
    private Cancelable scanTask;
    PhysicalCheckTask progressNotifier;
    long scannedBytes;
    boolean scanDone;
    boolean hasStarted;

    @Override
    public final String getTaskName() {
        return "check_optimize_start";
    }

    @Override
    public final void run(Event event) {
        boolean isStart;
        try {
            // A missing argument, or a null or non-Boolean one, throws here and is treated as a
            // stop request.
            isStart = (boolean) event.getArgs()[0];
        } catch (Exception e) {
            isStart = false;
        }
        if (!isStart) {
            if (this.scanTask != null) {
                this.scanTask.cancel();
            }
            if (progressNotifier != null) {
                progressNotifier.cancel();
            }
            scanTask = null;
            return;
        }
        progressNotifier = new PhysicalCheckTask(1, 8);
        progressNotifier.start();
        final List list = new ArrayList();
        scanTask = TaskScheduler2.INSTANCE.scheduleListener(new FullScanListener2() {
            @Override
            public final void onStart() {
                // Clears the list and the total so that each run counts from zero.
                list.clear();
                scannedBytes = 0L;
            }

            @Override
            public final void onScanItem(CleanItem item) {
                // Both item callbacks add to the same total and list, so items from either
                // category count toward the reported size.
                scannedBytes = scannedBytes + item.size;
                list.add(item);
            }

            @Override
            public final void onScanFinished() {
                hasStarted = true;
                // Writes the result only if onScanDone has already run; otherwise onScanDone
                // writes it. The first element, 1, matches the check task's first constructor
                // argument.
                if (scanDone) {
                    progressNotifier.finalResult = new Object[] {Integer.valueOf(1), ByteSizeFormatter.formatBytes(scannedBytes)};
                }
            }

            @Override
            public final void onScanDone() {
                scanDone = true;
                if (hasStarted) {
                    progressNotifier.finalResult = new Object[] {Integer.valueOf(1), ByteSizeFormatter.formatBytes(scannedBytes)};
                }
            }

            @Override
            public final void onItemFound(CleanItem item) {
                scannedBytes = scannedBytes + item.size;
                list.add(item);
            }
        });
    }
}

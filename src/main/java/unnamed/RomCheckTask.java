/*
 * Event handler for check_rom_start. A true first argument starts a PhysicalCheckTask and a size
 * scan; anything else cancels both. The item sizes are summed, and on onReset they become the
 * percentage of used storage that would remain, which is stored as the check task's final result.
 */
package unnamed;

import com.soldabex.safe.common.statfs.StatFsHelper;

import java.util.ArrayList;

final class RomCheckTask extends EventListener {
    private Cancelable scanTask;
    PhysicalCheckTask progressNotifier;
    long scannedBytes;

    @Override
    public final String getTaskName() {
        return "check_rom_start";
    }

    @Override
    public final void run(Event event) {
        boolean isStart;
        try {
            // Missing, null or non-Boolean arguments are caught here and treated as a stop.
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
            // With the reference cleared, a later stop skips cancelling this scan again.
            scanTask = null;
            return;
        }
        progressNotifier = new PhysicalCheckTask(2, 5);
        progressNotifier.start();
        new ArrayList();
        scanTask = TaskScheduler2.INSTANCE.scheduleListener(new SizeListener() {
            @Override
            public final void onSizeAdded(CleanItem item) {
                // Summed across the run; onStart resets it so each run counts from zero.
                scannedBytes += item.size;
            }

            @Override
            public final void onStart() {
                scannedBytes = 0L;
            }

            @Override
            public final void onReset() {
                long availableBytes = StatFsHelper.getAvailableMemory(AppHolder.getContext());
                AppHolder.getContext();
                long usedBytes = StatFsHelper.getTotalMemory() - availableBytes;
                // Share of used storage that would remain after cleaning, in percent
                int percent = 100 - (int) (100L * scannedBytes / usedBytes);
                // Example: with 10 GB used and 3 GB found, the result is 100 - 30 = 70, stored as
                // {2, "70%"}. For 1000 of 3000 bytes it is 100 - 33 = 67, because the division
                // truncates.
                progressNotifier.finalResult = new Object[]{2, percent + "%"};
            }
        });
    }
}

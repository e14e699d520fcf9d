/*
 * Event handler for the antivirus step of the one-key check. A start request creates a progress
 * notifier and launches a fast scan; its results are filtered down to risky apps and stored as the
 * notifier's final result. A stop request stops an unfinished scan and cancels the notifier. The
 * scanTask and progressNotifier fields hold the current run between events.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles "antivirus_click", the security step of the one-key check. A true first argument starts
 * a fast virus scan; false, a missing argument or a non-boolean argument cancels it. The step
 * finishes with the list of risky apps found.
 */
final class AntivirusCheckTask extends EventListener {
    private TaskController scanTask;
    PhysicalCheckTask progressNotifier;

    @Override
    public final String getTaskName() {
        return "antivirus_click";
    }

    @Override
    public final void run(Event event) {
        boolean isStart;
        try {
            // Any failure reading the argument counts as a stop request: an empty array, a null or
            // a non-Boolean value.
            isStart = (boolean) event.getArgs()[0];
        } catch (Exception e) {
            isStart = false;
        }
        if (!isStart) {
            if (scanTask != null && !scanTask.isDone()) {
                // Only an unfinished scan is touched; a finished one is simply forgotten.
                scanTask.run();
            }
            if (progressNotifier != null) {
                progressNotifier.cancel();
            }
            scanTask = null;
            return;
        }
        progressNotifier = new PhysicalCheckTask(0, 5);
        progressNotifier.start();
        // A final local copy lets the scan callback write to this run's notifier, even if a later
        // event replaces the field.
        final PhysicalCheckTask notifier = progressNotifier;
        scanTask = Antivirus.INSTANCE.startScan(1, new ScanEventListener() {
            public void onStart() {
            }

            public void onProgress(int progress) {
            }

            public void onItemResult(VirusAppEntity entity, int position, boolean isApkFile) {
            }

            public void onResults(List<VirusAppEntity> results) {
                // Flags 0 and 2 are normal apps; every other flag is a finding.
                List<VirusAppEntity> risky = new ArrayList<VirusAppEntity>();
                if (results != null) {
                    for (VirusAppEntity entity : results) {
                        if (entity.flag != 0 && entity.flag != 2) {
                            risky.add(entity);
                        }
                    }
                }
                // Example: results with flags 0, 2 and 3 leave one risky entry and store {0, [that
                // entry]}; null results store an empty list.
                notifier.finalResult = new Object[]{0, risky};
            }

            public void onError(int code, String message) {
                // Errors are only logged, and this callback never sets finalResult for them.
                Logger2.debug("Antivirus", "one-key check: " + code + " " + message);
            }

            public void onPause() {
            }

            public void onFinish() {
            }
        });
    }
}

/*
 * Runnable shared by all worker threads of a VirusScanManager. Each thread takes tasks from the
 * manager's pending list until it is empty, runs them, and writes each result through the log
 * writer. It then waits until the task in current has finished and, under the manager's lock,
 * resets the manager's state. current and running are shared by every thread.
 */
package unnamed;

import com.soldabex.safe.common.task.TaskStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ScanWorker implements Runnable {

    final VirusScanManager manager;

    volatile VirusScanTask current;
    /**
     * The task each worker thread took last, kept until that thread exits; stop() reads it per
     * thread, as current holds only the latest one of all threads.
     */
    final Map<Thread, VirusScanTask> running = new ConcurrentHashMap<>();
    ScanLogWriter reporter;

    ScanWorker(VirusScanManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Set by every thread as it starts.
        manager.started = true;

        try {
            // queue task
            while (!manager.pending.isEmpty()) {
                // handle task check
                VirusScanTask task = manager.pending.remove(0);
                if (task == null) {
                    break;
                }

                // handle current task
                current = task;
                running.put(Thread.currentThread(), task);
                VirusAppEntity result = null;
                try {
                    result = task.runScan();
                    if (reporter != null) {
                        reporter.writeEntry(result);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed task reports through its own future's callback, and the loop moves
                    // on to the next task.
                    task.future.callback.onError(e);
                    if (!task.force && !manager.pending.isEmpty()) {
                        // The 3 ms pause happens only after a non-forced task fails while more
                        // tasks remain.
                        Thread.sleep(3);
                    }
                }
            }

            // finish
            while (true) {
                // Polls every 20 ms until the latest task taken by any thread has finished.
                VirusScanTask running = current;
                if (running == null || TaskStatus.FINISHED.equals(running.status)) {
                    break;
                }
                Thread.sleep(20);
            }
            current = null;

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Uses the manager lock that stop() and start2() also hold, so they never see these fields
        // half-updated; the first thread to exit already marks the manager not started.
        synchronized (manager) {
            running.remove(Thread.currentThread());
            manager.started = false;
            manager.ready = true;
            manager.workers = null;
        }
    }
}

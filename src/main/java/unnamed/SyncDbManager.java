/*
 * Shared state of the mirror syncs, read and written by the code that starts and ends them.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Book-keeping of the mirror syncs: the start time of each sync still running (0 when done), and
 * whether a report was asked for while one ran.
 */
public final class SyncDbManager {

    /**
     * Keyed by the sync's class. A value of 0 and a missing key both mean the sync is not running.
     */
    public final Map<Class, Long> pendingCounts = new HashMap<>();
    /**
     * Volatile, so a flag set on one thread is seen by the others without locking.
     */
    public volatile boolean syncPending;

    public synchronized boolean hasPending(Class clazz) {
        Long started = pendingCounts.get(clazz);
        return started != null && started > 0;
    }
}

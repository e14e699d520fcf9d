/*
 * Process-wide registry of upgrade steps. register adds each distinct step once, under the
 * instance lock. migrate copies the list under that lock, then runs prepare, migrate and release
 * for each step in registration order outside it, so a step may register others without deadlock;
 * those new steps wait for the next migrate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the version-upgrade steps that modules register, and runs them all on migrate.
 */
public final class LifecycleManager {
    private static final LifecycleManager instance = new LifecycleManager();
    private final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    private LifecycleManager() {}

    public static LifecycleManager getInstance() {
        return instance;
    }

    public synchronized void register(LifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Runs every registered step; a step that throws does not stop the others.
     */
    public void migrate() {
        List<LifecycleListener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<LifecycleListener>(listeners);
        }
        for (LifecycleListener listener : snapshot) {
            try {
                listener.prepare();
                listener.migrate();
                // release is skipped when prepare or migrate throws, since all three share one
                // try.
                listener.release();
            } catch (Exception e) {
                Logger2.error("LifecycleManager", "migrate failed: " + listener, e);
            }
        }
    }
}

/*
 * Process-wide registry of ClearListener caches. clear and notifyLowMemory both run clearAll,
 * which calls each listener once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the in-memory caches that must be emptied on low memory or when the skin changes.
 */
public final class CallbackHolder {
    private static final CallbackHolder instance = new CallbackHolder();
    private final List<ClearListener> listeners = new ArrayList<ClearListener>();

    private CallbackHolder() {}

    public static CallbackHolder getInstance() {
        return instance;
    }

    public synchronized void addListener(ClearListener listener) {
        // Null and already-registered listeners are ignored, so each listener appears at most
        // once. No method removes a listener.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Empties every registered cache. */
    public void clearAll() {
        List<ClearListener> snapshot;
        synchronized (this) {
            // Listeners are called on a copy, outside the lock. An onClear that registers another
            // listener therefore neither deadlocks nor disturbs the loop.
            snapshot = new ArrayList<ClearListener>(listeners);
        }
        for (ClearListener listener : snapshot) {
            listener.onClear();
        }
    }

    public void clear() {
        clearAll();
    }

    public void notifyLowMemory() {
        clearAll();
    }
}

/*
 * Node of a lock-guarded doubly linked list that pairs a Runnable with a CleanupRunnable wrapper.
 * detach unlinks the node from its neighbours under the shared lock and returns the wrapper.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

final class CleanupNode {
    final Runnable action;
    final CleanupRunnable wrapper;
    CleanupNode prev;
    CleanupNode next;
    Lock lock;

    public CleanupNode(Lock lock, Runnable runnable) {
        action = runnable;
        this.lock = lock;
        // The wrapper holds both the runnable and this node weakly; the strong action field is
        // what keeps the runnable alive.
        wrapper = new CleanupRunnable(new WeakReference<Runnable>(runnable), new WeakReference<>(this));
    }

    public final CleanupRunnable detach() {
        Lock localLock = lock;
        localLock.lock();
        try {
            if (next != null) {
                next.prev = prev;
            }
            if (prev != null) {
                prev.next = next;
            }
            prev = null;
            next = null;
        } finally {
            localLock.unlock();
        }
        return wrapper;
    }
}

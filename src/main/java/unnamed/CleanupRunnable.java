/*
 * Runs a weakly held Runnable after unlinking its weakly held CleanupNode, skipping whichever of
 * the two has been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class CleanupRunnable implements Runnable {
    private final WeakReference<Runnable> runnableRef;
    private final WeakReference<CleanupNode> nodeRef;

    CleanupRunnable(WeakReference<Runnable> runnableRef, WeakReference<CleanupNode> nodeRef) {
        this.runnableRef = runnableRef;
        this.nodeRef = nodeRef;
    }

    @Override
    public final void run() {
        Runnable runnable = runnableRef.get();
        CleanupNode node = nodeRef.get();
        // Detaching first means the node leaves its list even if the runnable then throws.
        if (node != null) {
            node.detach();
        }
        if (runnable != null) {
            runnable.run();
        }
    }
}

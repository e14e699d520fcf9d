/*
 * Single-method callback, which IdleTimerManager invokes on its timer thread.
 */
package unnamed;

/**
 * Told when the idle timer of IdleTimerManager runs out.
 */
public interface IdleListener {
    void onIdle();
}

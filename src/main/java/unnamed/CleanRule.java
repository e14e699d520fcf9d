/*
 * A single method, startClean, with no arguments and no result.
 */
package unnamed;

/**
 * Base of the clean-side rules that TaskScheduler2.scheduleTask starts; it is told once before
 * any sub-task starts.
 */
public interface CleanRule {
    void startClean();
}

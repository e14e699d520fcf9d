/*
 * Schedules clean rules or scan callbacks, each returning a Cancelable; INSTANCE comes from
 * OptimizerHolder.
 */
package unnamed;

public interface TaskScheduler2 {

    Cancelable scheduleTask(CleanRule rule);

    Cancelable scheduleListener(ScanCallback2 callback);

    TaskScheduler2 INSTANCE = OptimizerHolder.getInstance();
}

/*
 * Wraps a task built by a subclass in a controller handle and submits it to the executor named
 * "optimizer". Subclasses supply buildTask for scans driven by a ScanCallback2 and buildBoundTask
 * for deletes driven by a CleanRule. Both createOptimizeTask overloads follow the same steps:
 * build, wrap, attach, submit, return the handle.
 */
package unnamed;

import com.soldabex.safe.common.task.TaskStatus;

abstract class BaseOptimizer {

    abstract DeleteTask buildBoundTask(CleanRule rule);

    abstract ScanTask3 buildTask(ScanCallback2 listener);

    public final Cancelable createOptimizeTask(ScanCallback2 listener) {
        ScanTask3 task = buildTask(listener);
        // The handle reports cancelled once the task's status reaches FINISHED, so a task that has
        // completed also reads as cancelled.
        ScanTaskController controller = new ScanTaskController() {

            @Override
            public boolean isCancelled() {
                return task.status == TaskStatus.FINISHED;
            }

            @Override
            public ScanTask3 createScanTask() {
                return task;
            }
        };
        ScanTask3 submitTask = controller.createScanTask();
        // The task is attached to the controller before it is submitted, so the returned handle
        // already refers to it.
        controller.scanTask = submitTask;
        TaskManager.get("optimizer").execute(submitTask);
        return controller;
    }

    public final Cancelable createOptimizeTask(CleanRule rule) {
        final DeleteTask task = buildBoundTask(rule);
        DeleteTaskController controller = new DeleteTaskController() {

            @Override
            public boolean isCancelled() {
                return task.status == TaskStatus.FINISHED;
            }

            @Override
            public DeleteTask createDeleteTask() {
                return task;
            }
        };
        DeleteTask submitTask = controller.createDeleteTask();
        controller.deleteTask = submitTask;
        TaskManager.get("optimizer").execute(submitTask);
        return controller;
    }
}

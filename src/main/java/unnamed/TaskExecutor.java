/*
 * Static entry points to the task runners. execute queues a task on the default TaskManager pool,
 * and both new-thread methods call TaskManager.runInNewThread.
 */
package unnamed;

/**
 * Runs tasks on the default TaskManager pool, or each on a new thread.
 */
public final class TaskExecutor {

    /**
     * getDefault and getInstance both return this same object, even though every task method is
     * static.
     */
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getDefault() {
        return INSTANCE;
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static void execute(Task task) {
        TaskManager.getDefault().execute(task);
    }

    public static void runInNewThread(Task task) {
        TaskManager.runInNewThread(task);
    }

    public static void executeInNewThread(Task task) {
        TaskManager.runInNewThread(task);
    }
}

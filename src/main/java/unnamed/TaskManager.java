/*
 * Keeps named thread pools whose waiting tasks run in priority order. get returns the cached
 * manager for a name while its pool is still running and builds a new one otherwise. execute hands
 * a Task's PriorityFutureTask to that pool, whose PriorityBlockingQueue is ordered by
 * PriorityTaskComparator. submit uses the pool named "default", and runInNewThread bypasses the
 * pools entirely.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskManager {
    private static final int INITIAL_QUEUE_CAPACITY = 10;
    private static final int KEEP_ALIVE_SECONDS = 1;
    private static final long KEEP_ALIVE_TIME = 500;
    private static final int MAXIMUM_POOL_SIZE;
    private static final Map<String, TaskManager> instances = new HashMap(3);
    private ExecutorService executor;
    private String name;

    public static TaskManager getDefault() {
        return get("default");
    }

    public static TaskManager get(String name) {
        TaskManager taskManager = (TaskManager) instances.get(name);
        if (taskManager != null) {
            // A shut-down pool is replaced rather than reused, and the new manager overwrites the
            // map entry.
            if (!taskManager.executor.isShutdown()) {
                return taskManager;
            }
        }
        taskManager = new TaskManager(name);
        instances.put(name, taskManager);
        Logger2.verbose("TaskManager", "size:" + instances.size());
        return taskManager;
    }

    static {
        // One thread fewer than the processor count, with a floor of 3: 8 processors give 7, and 2
        // give 3.
        int maximumPoolSize = Runtime.getRuntime().availableProcessors() - 1;
        if (maximumPoolSize < 3) {
            maximumPoolSize = 3;
        }
        MAXIMUM_POOL_SIZE = maximumPoolSize;
    }

    private TaskManager(String name) {
        this.name = name;
        int corePoolSize = MAXIMUM_POOL_SIZE;
        // Core and maximum sizes are equal, so the pool keeps that many threads. Extra tasks wait
        // in the queue and are taken highest priority first.
        this.executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, 1, TimeUnit.SECONDS, new PriorityBlockingQueue(10, new PriorityTaskComparator()));
    }

    public final void execute(Task task) {
        if (task != null) {
            if (!this.executor.isShutdown()) {
                // Null tasks, and tasks sent to a shut-down pool, are ignored.
                this.executor.execute(task.future);
            }
        }
    }

    /**
     * Runs the task on the default pool.
     */
    public static void submit(Task task) {
        getDefault().execute(task);
    }

    public static void runInNewThread(Task task) {
        if (task != null) {
            // Runs on its own thread with no priority ordering. done still posts the result
            // through the main-thread handler.
            new Thread(task.future).start();
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        if (this.executor != null) {
            if (!this.executor.isShutdown()) {
                this.executor.shutdownNow();
                instances.remove(this.name);
            }
        }
        super.finalize();
    }
}

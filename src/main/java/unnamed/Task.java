/*
 * Base for background work. A subclass supplies compute, and the constructor wraps it in a
 * PriorityFutureTask that TaskManager runs. The wrapper records status and result as it runs. The
 * callback and priority stored on that future decide how completion is reported and where the task
 * waits in the queue.
 */
package unnamed;

import com.soldabex.safe.common.task.Priority;
import com.soldabex.safe.common.task.TaskStatus;

import java.util.concurrent.Callable;

public abstract class Task<V> {
    public V result;
    public TaskStatus status = TaskStatus.PENDING;
    public PriorityFutureTask<V> future;

    protected abstract V compute() throws Exception;

    private Task(TaskCallback<V> callback, Priority priority) {
        this.future = new PriorityFutureTask(new Callable<V>() {
            @Override
            public final V call() throws Exception {
                try {
                    Task.this.status = TaskStatus.RUNNING;
                    Task.this.result = Task.this.compute();
                    return Task.this.result;
                } finally {
                    // Set in finally, so status reaches FINISHED whether compute returns or
                    // throws.
                    Task.this.status = TaskStatus.FINISHED;
                }
            }
        });
        this.future.callback = callback;
        int value = priority.getValue();
        if (value < 0) {
            throw new IllegalArgumentException("priority < 0");
        }
        this.future.priority = value;
    }

    public Task() {
        this(null, Priority.DEFAULT);
    }

    public Task(TaskCallback<V> callback) {
        this(callback, Priority.DEFAULT);
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        this.future.cancel(mayInterruptIfRunning);
    }

    public final void setCallback(TaskCallback<V> callback) {
        // The callback is read in PriorityFutureTask.done, so one set after the task has completed
        // is not called.
        this.future.callback = callback;
    }
}

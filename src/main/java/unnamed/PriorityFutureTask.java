/*
 * A FutureTask that carries a priority and a callback for the task pool. When the work ends, done
 * sends a successful result to the main thread through one shared MainThreadHandler. Failures are
 * reported to the callback directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<V> extends FutureTask<V> {
    private static Handler mainHandler = null;
    public TaskCallback<V> callback;
    /**
     * Read by PriorityTaskComparator to order waiting tasks. Task sets it and rejects negative
     * values.
     */
    int priority;

    public PriorityFutureTask(Callable<V> callable) {
        super(callable);
    }

    @Override
    protected void done() {
        try {
            // done runs after completion, so get returns at once rather than blocking.
            V result = get();
            Message obtainMessage = getMainHandler().obtainMessage(1);
            obtainMessage.obj = new TaskResult(this, result);
            obtainMessage.sendToTarget();
        } catch (InterruptedException e) {
        } catch (CancellationException e2) {
        } catch (ExecutionException e3) {
            // Cancelled or interrupted tasks report nothing. Other failures reach onError on the
            // worker thread, not the main thread.
            if (!(e3.getCause() instanceof InterruptedException)) {
                e3.printStackTrace();
                if (this.callback != null) {
                    this.callback.onError(e3);
                }
            }
        }
    }

    /**
     * Created lazily under the class lock so that all tasks share one handler.
     */
    private static Handler getMainHandler() {
        Handler handler;
        synchronized (PriorityFutureTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainThreadHandler();
            }
            handler = mainHandler;
        }
        return handler;
    }
}

/*
 * Adds nothing to Task: both constructors pass straight through, and the second one presets the
 * callback.
 */
package unnamed;

/**
 * A Task under the name its callers use: compute() runs off the main thread and the callback
 * gets the result on the main thread.
 */
public abstract class AsyncLoadTask<V> extends Task<V> {

    public AsyncLoadTask() {
        super();
    }

    public AsyncLoadTask(TaskCallback<V> callback) {
        super(callback);
    }
}

/*
 * Delivers finished-task results on the main thread. PriorityFutureTask posts a TaskResult with
 * what set to 1, and this handler, bound to the main Looper, calls the task's callback there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        TaskResult taskResult = (TaskResult) msg.obj;
        switch (msg.what) {
            case 1:
                if (taskResult.task.callback != null) {
                    // onSuccess therefore runs on the main thread after the worker has finished.
                    taskResult.task.callback.onSuccess(taskResult.data);
                    return;
                }
                return;
            case 2:
                if (taskResult.task.callback != null) {
                    ((Integer) taskResult.data).intValue();
                    return;
                }
                return;
            default:
                return;
        }
    }
}

/*
 * Callback pair for a task: onResult carries a SyncError, and onComplete signals completion.
 */
package unnamed;

/**
 * 任务响应接口
 *
 */
public interface TaskListener {

    void onResult(SyncError error);

    void onComplete();
}

/*
 * Pairs a finished PriorityFutureTask with its result, so one Message can carry both to
 * MainThreadHandler.
 */
package unnamed;

final class TaskResult<Data> {
    final Data data;
    final PriorityFutureTask task;

    public TaskResult(PriorityFutureTask task, Data data) {
        this.task = task;
        this.data = data;
    }
}

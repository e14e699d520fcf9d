/*
 * Holds the current deletion task. cancel() cancels it if one is set, then nulls the field, so a
 * later call does nothing more than reassign null.
 */
package unnamed;

abstract class DeleteTaskController implements Cancelable {

    DeleteTask deleteTask;

    @Override
    public final void cancel() {
        if (deleteTask != null) {
            deleteTask.cancel(true);
        }
        deleteTask = null;
    }

    public abstract DeleteTask createDeleteTask();

}

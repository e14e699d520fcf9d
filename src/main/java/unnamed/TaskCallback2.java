/*
 * Callback with a start notification and a result notification carrying a SyncError.
 */
package unnamed;

public interface TaskCallback2 {

    void onStart();

    void onResult(SyncError error);
}

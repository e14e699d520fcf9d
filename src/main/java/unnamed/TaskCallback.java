package unnamed;

/**
 * Result of a Task, delivered on the main thread: onSuccess with the computed value, or onError
 * with the failure. onResult and onFailure are the same two events under other names; an
 * implementation overrides whichever pair it uses.
 */
public interface TaskCallback<V> {

    default void onSuccess(V result) {
        onResult(result);
    }

    default void onError(Throwable e) {
        onFailure(e);
    }

    default void onResult(V result) {
    }

    default void onFailure(Throwable e) {
    }
}

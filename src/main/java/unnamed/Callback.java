package unnamed;

public interface Callback<T> {

    /** Callers implement one of onSuccess2, onSuccess or onResponse; each hands on to the next. */
    default void onSuccess2(T response) {
        onSuccess(response);
    }

    default void onSuccess(T response) {
        onResponse(response);
    }

    default void onResponse(T response) {
        onSuccess2(response);
    }

    void onError(Throwable tr);
}

/*
 * Callback contract for an asynchronous operation that yields a result of type T or a failure.
 */
package unnamed;

public interface ResultCallback<T> {

    void onResult(T out);

    void onError(Throwable error);
}

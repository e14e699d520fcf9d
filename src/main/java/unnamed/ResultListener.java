/*
 * Generic over the result type T; a failure carries a numeric code and a message instead of a
 * result.
 */
package unnamed;

/**
 * Outcome of a request to a remote service: a result, or a failure code and message.
 */
public interface ResultListener<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}

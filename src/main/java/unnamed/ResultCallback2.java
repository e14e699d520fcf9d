/*
 * Result callback: failure carries no details; success gives status code, message and data.
 */
package unnamed;

public interface ResultCallback2<T> {
    void onFailure();

    void onSuccess(int statusCode, String statusMessage, T data);
}

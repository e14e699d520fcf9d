/*
 * Implementers must override at least one of the two methods, since each default only calls the
 * other.
 */
package unnamed;

/**
 * Work run by NetworkGuard only while a network is connected. Implementers override either name;
 * each hands on to the other.
 */
public interface NetworkCallback {
    default void onNetworkAvailable() {
        run();
    }

    default void run() {
        onNetworkAvailable();
    }
}

package unnamed;

/**
 * Receives traffic query progress as rest and total, or the error that ended the query.
 */
public interface TrafficQueryListener {
    void onProgress(long rest, long total);

    void onError(Throwable e);
}

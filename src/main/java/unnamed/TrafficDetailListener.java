package unnamed;

/**
 * Callbacks for a traffic detail query: up to date, progress with rest and total, a failure
 * message, or an error.
 */
public interface TrafficDetailListener {
    void onUpToDate();

    void onProgress(long rest, long total);

    void onFailure(String message);

    void onError();
}

/*
 * Adapts the SMS traffic query to a TrafficQueryListener, passing progress (rest, total) and
 * errors straight through.
 */
package unnamed;

final class TrafficProgressCallback extends TrafficResultCallback {
    final TrafficQueryHelper owner;
    final TrafficQueryListener listener;

    TrafficProgressCallback(TrafficQueryHelper owner, TrafficQueryListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onProgress(long rest, long total) {
        listener.onProgress(rest, total);
    }

    @Override
    public final void onError(Throwable e) {
        listener.onError(e);
    }
}

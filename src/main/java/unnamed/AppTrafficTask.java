/*
 * Runs an UnreadTrafficTask's compute as this Task's work, and adapts the generic TaskCallback to
 * the page's two-method callback interface.
 */
package unnamed;

import java.util.List;

/**
 * Loads the per-app traffic records of the traffic log page (the work of UnreadTrafficTask) and
 * reports them to an OnAppTrafficTaskCallback on the main thread.
 */
public final class AppTrafficTask extends Task<List<AppTrafficRecord>> {

    public interface OnAppTrafficTaskCallback {
        void onAppTrafficTaskSuccess(List<AppTrafficRecord> appTrafficRecordList);

        void onAppTrafficTaskError();
    }

    private final UnreadTrafficTask loader;

    public AppTrafficTask(HeartDataBinder binder) {
        super();
        this.loader = new UnreadTrafficTask(binder);
    }

    /**
     * Wraps the listener in a TaskCallback. The Throwable is dropped, so the listener only learns
     * that loading failed, not why.
     */
    public final void setCallback(final OnAppTrafficTaskCallback callback) {
        setCallback(new TaskCallback<List<AppTrafficRecord>>() {
            @Override
            public void onSuccess(List<AppTrafficRecord> result) {
                callback.onAppTrafficTaskSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onAppTrafficTaskError();
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<AppTrafficRecord> compute() throws Exception {
        // Delegates straight to the loader, and any exception it throws becomes the task's error.
        // The cast checks only for a List; the element type is not checked, so a wrong element
        // type fails later, where elements are read.
        return (List<AppTrafficRecord>) loader.compute();
    }
}

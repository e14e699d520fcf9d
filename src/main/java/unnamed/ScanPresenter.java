/*
 * Holds the main scan screen's model, tracker, handler and checklist, and tears them down when the
 * screen ends.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.netguard.netsafe.presenter.NsMainActivity;

import java.util.List;

public final class ScanPresenter implements DataBinder {
    boolean destroyed;
    public TrafficModel model;
    public ProgressTracker tracker;
    public WeakHandler handler;
    public List<ScanItem> items;

    /**
     * Stops the running model first, then releases the state and finishes the activity.
     */
    public final void exit(NsMainActivity activity) {
        if (this.model != null) this.model.stop();
        release();
        activity.finish();
    }

    public final void release() {
        this.destroyed = true;
        this.handler = null;
        if (this.tracker != null) {
            ProgressTracker progressTracker = this.tracker;
            // Marking the tracker finished makes its late callbacks return early instead of
            // touching the cleared results and handler.
            progressTracker.finished = true;
            progressTracker.handler = null;
            progressTracker.wifiResult = null;
            progressTracker.appResult = null;
            progressTracker.bookmarkResult = null;
        }
        this.tracker = null;
        this.model = null;
        if (this.items != null) this.items.clear();
        this.items = null;
    }

}

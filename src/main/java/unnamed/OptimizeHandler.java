/*
 * Drives the optimize screen from messages. Message 7 adds to a running byte total, which rises
 * during scanning and falls while cleaning. Messages 8 and 9 update an item's state and check
 * whether the weakly held task reports isCancelled, which the handler takes as the run's end.
 * Message 6 resets the state between scan and clean, and while no view is set every message is
 * dropped.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.soldabex.safe.home.common.score.ScoreType;

import java.lang.ref.WeakReference;

public final class OptimizeHandler extends WeakHandler {
    private WeakReference<CleanDelegate> viewRef;
    /**
     * Running sum of reported sizes: it rises by each scanned item and falls by each cleaned one.
     */
    private long scannedTotal;
    /**
     * Total captured when cleaning starts, and the value passed to onCleanFinished.
     */
    private long cleanedSize;
    private WeakReference<Cancelable> scanTaskRef;
    /**
     * Once set, every later 8 or 9 message redraws the finish state.
     */
    private boolean finished;

    OptimizeHandler(Activity activity) {
        super(activity);
    }

    /**
     * The finish display is shown only once the task reports isCancelled() (by the message sent again
     * then). Until then only the item state is updated. A total of 0 also calls onScanStart.
     */
    private void handleScanUpdate(CleanDelegate view, int state, int type, String info) {
        view.updateItemState(state, type);
        Cancelable cancelable;
        if (this.finished) {
            view.updateSize(this.scannedTotal, info);
            view.onScanFinish();
            if (this.scannedTotal == 0) {
                view.onScanStart();
            }
        } else if (this.scanTaskRef != null) {
            cancelable = this.scanTaskRef.get();
            if (cancelable != null && cancelable.isCancelled()) {
                // The finished tasks' size messages may still wait behind this one: it comes again after
                // them (obj set), and that one shows the finish display.
                sendMessage(obtainMessageWithAllArgs(8, state, type, Boolean.TRUE));
                // Clearing the reference makes the cancellation check fire only once per task.
                this.scanTaskRef = null;
            }
        }
    }

    /**
     * Unlike the scan path, the finish is shown as soon as the clean task is found cancelled,
     * without re-posting. It also records the optimize day and refreshes the mobile score.
     */
    private void handleCleanUpdate(CleanDelegate view, int state, int type, String info) {
        view.updateItemState(state, type);
        Cancelable cancelable;
        if (this.finished) {
            view.updateSize(this.scannedTotal, info);
            view.onCleanFinished(this.cleanedSize);
        } else if (this.scanTaskRef != null) {
            cancelable = this.scanTaskRef.get();
            if (cancelable != null && cancelable.isCancelled()) {
                this.finished = true;
                view.updateSize(this.scannedTotal, info);
                view.onCleanFinished(this.cleanedSize);
                AppSettings.recordOptimizeDay();
                // Stamped before refreshMobileOptScore, so the provider's performAction sees a
                // clean within five minutes and dispatches 20 directly instead of rescanning.
                AndroidCompat.counter = System.currentTimeMillis();
                refreshMobileOptScore();
                this.scanTaskRef = null;
            }
        }
    }

    /**
     * Finds the first registered score item of type MobileOpt and runs its performAction; if none
     * is registered, nothing happens. The loop walks a copied array rather than the list itself.
     */
    private void refreshMobileOptScore() {
        ScoreManager registry = ScoreManagerHolder.getInstance();
        ScoreType type = ScoreType.MobileOpt;
        ScoreItem found = null;
        if (type != null) {
            ScoreItem[] items = new ScoreItem[registry.scoreItems.size()];
            registry.scoreItems.toArray(items);
            for (ScoreItem item : items) {
                if (type.equals(item.getScoreType())) {
                    found = item;
                    break;
                }
            }
        }
        if (found != null) {
            found.performAction();
        }
    }

    @Override
    public final void onMessage(Object owner, Message msg) {
        // With no view, or one already collected, the message is dropped and no state changes, so
        // sizes sent then are never counted.
        if (viewRef == null) return;
        CleanDelegate view = viewRef.get();
        if (view == null) return;
        switch (msg.what) {
            case 5:
                view.delegate.startWave();
                return;
            case 6:
                // Snapshot taken before any negative size messages arrive.
                cleanedSize = scannedTotal;
                finished = false;
                view.delegate.onCleanStart();
                return;

            case 7: {
                Bundle bundle = msg.getData();
                long size = bundle.getLong("size");
                // Cleaning sends negated sizes, so the same sum falls back toward the bytes left.
                scannedTotal += size;
                String info = bundle.getString("info");
                view.updateSize(scannedTotal, info);
                return;
            }

            case 8: {
                // In this code obj is set only on the message that handleScanUpdate re-posts; the
                // |= keeps an earlier true.
                finished |= msg.obj != null;
                handleScanUpdate(view, msg.arg1, msg.arg2, "扫描完成");
                return;
            }

            case 9: {
                handleCleanUpdate(view, msg.arg1, msg.arg2, "清理完成");
                return;
            }
        }
    }

    public final void setView(CleanDelegate delegate) {
        if (delegate == null)
            viewRef = null;
        else
            viewRef = new WeakReference<CleanDelegate>(delegate);
    }

    public final void setScanTask(Cancelable cancelable) {
        if (cancelable == null)
            scanTaskRef = null;
        else
            scanTaskRef = new WeakReference<Cancelable>(cancelable);
    }
}

/*
 * Connects an OptimizeHandler to the screen's delegate. It then starts a fresh scan, or inside the
 * five-minute window shows the completed state with a button that closes the activity. rebind
 * reuses the same handler for the cleaning run, so the running total carries over from the scan.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.model.Model;

public final class OptimizerBinder implements DataBinder<CleanDelegate, Model> {
    public OptimizeHandler handler;

    public final Cancelable bind(final Activity context, CleanDelegate mainDelegate, ScanModel model) {
        final CleanDelegate delegate = mainDelegate;
        final Activity activity = context;
        Cancelable cancelable = null;
        // Each bind makes a new handler, whose running total starts at zero.
        handler = new OptimizeHandler(context);
        handler.setView(delegate);
        OptimizeHandler optimizeHandler = handler;
        ScanResults scanResults = model.results;
        delegate.delegate.bindData(optimizeHandler, scanResults);
        // A fresh scan only runs when the last one-click optimization is older than five minutes
        if (Math.abs(System.currentTimeMillis() - AndroidCompat.counter) >= 300000L) {
            ScanNotifier appEngineObserver = new ScanNotifier(handler, model.results);
            cancelable = TaskScheduler2.INSTANCE.scheduleListener(appEngineObserver);
            // The handler watches this task's isCancelled state to detect the end of the scan.
            handler.setScanTask(cancelable);
        } else {
            delegate.delegate.onScanComplete();
            delegate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    activity.finish();
                }
            }, new String[]{"op_clean_one_click_btn"});
        }
        // Null when no scan was scheduled.
        return cancelable;
    }

    public final Cancelable rebind(CleanDelegate cleanMainFragment, ScanModel scanModel) {

        // rebind needs the handler made by bind; without it nothing is scheduled.
        if (handler == null) return null;
        handler.setView(cleanMainFragment);
        CleanNotifier appEngineObserver = new CleanNotifier(handler, scanModel.results);
        // CleanNotifier goes through scheduleTask, which takes a CleanRule, not scheduleListener.
        final Cancelable task = TaskScheduler2.INSTANCE.scheduleTask(appEngineObserver);
        handler.setScanTask(task);
        return task;
    }
}

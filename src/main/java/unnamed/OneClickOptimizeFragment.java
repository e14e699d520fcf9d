/*
 * Fragment screen for a one-click optimize. When its view is created, it binds an OptimizerBinder
 * to a CleanDelegate view and a fresh ScanModel. The single button then cancels, closes, warns or
 * starts a clean, depending on which handle is live. cleanTask holds the handle from bind,
 * scanTask holds the one from rebind, and cleanState is the model both calls share; onDestroy
 * cancels both handles and releases the model.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.component.ui.ToolBar;

public final class OneClickOptimizeFragment extends BindableFragment {

    Cancelable cleanTask;
    Cancelable scanTask;
    ScanModel cleanState;

    @Override
    public final DataBinder createDataBinder() {
        return new OptimizerBinder();
    }

    @Override
    protected final Class<CleanDelegate> getDelegateClass() {
        return CleanDelegate.class;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handle bind returns is stored in cleanTask.
        cleanState = new ScanModel();
        cleanTask = ((OptimizerBinder) dataBinder).bind(getActivity(), (CleanDelegate) viewDelegate, cleanState);
    }

    @Override
    public final void onDestroy() {
        // Running handles are cancelled before their references are dropped.
        if (cleanTask != null) {
            cleanTask.cancel();
        }
        if (scanTask != null) {
            scanTask.cancel();
        }
        cleanTask = null;
        scanTask = null;
        if (cleanState != null) {
            cleanState.release();
        }
        cleanState = null;
        super.onDestroy();
    }

    @Override
    protected final void initToolBar() {
        super.initToolBar();
        // The toolbar is looked up by its skin id and hidden, yet it still gets a title and a back
        // action that finishes the activity.
        ToolBar toolbar = (ToolBar) ((CleanDelegate) viewDelegate).get(SkinManager.getCurrentSkin(
                AppHolder.getContext()).getId("toolbar"));
        toolbar.setVisibility(View.GONE);
        toolbar.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("op_module_name"));
        toolbar.setOnToolbarClickListener(new ButtonClickCallback() {

            @Override
            public void onLeftClicked() {
                getActivity().finish();
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Branch order matters. If the bind handle is still running, a press cancels it
                // and closes. If the rebind handle is cancelled, a press just closes. If there are
                // no results, a press only shows a toast. Otherwise the clean starts. Example:
                // once the bind handle reports cancelled and results hold two items with no rebind
                // yet, the last branch runs.
                if (cleanTask != null && !cleanTask.isCancelled()) {
                    StatisticsType.OptimizeCancel.hit();
                    if (cleanTask != null) {
                        cleanTask.cancel();
                    }
                    getActivity().finish();
                } else if (scanTask != null && scanTask.isCancelled()) {
                    getActivity().finish();
                } else if (cleanState.results.isEmpty()) {
                    CleanDelegate delegate = (CleanDelegate) viewDelegate;
                    delegate.toast(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("op_clean_empty_tips"));
                } else {
                    StatisticsType.OptimizeClean.hit();

                    // The new handle replaces scanTask, so a press after it reports cancelled
                    // takes the finish branch.
                    scanTask = ((OptimizerBinder) dataBinder).rebind((CleanDelegate) viewDelegate, cleanState);
                }
            }
        };
        // The listener is attached only to the view whose skin id is op_clean_one_click_btn.
        int[] ids = new int[1];
        ids[0] = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("op_clean_one_click_btn");
        ((CleanDelegate) viewDelegate).setOnClickListener(listener, ids);
    }
}

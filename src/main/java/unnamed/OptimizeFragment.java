/*
 * Fragment screen for optimization that follows the same bind, button and teardown flow as the
 * one-click screen, but its toolbar depends on configuration. When AppConfig.isEmbedded is set,
 * the host toolbar is used; otherwise the fragment shows its own. A clean started from the button
 * also posts an event on the shared event bus. On destroy, the binder's handler is detached from
 * its scan task and view before the handles are cancelled.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.component.ui.ToolBar;

public class OptimizeFragment extends ToolbarFragment {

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
    public final boolean isToolbarEnabled() {
        return AppConfig.isEmbedded;
    }

    @Override
    public final String getTitle() {
        return ((CleanDelegate) viewDelegate).getProxy().getString("op_module_name2");
    }

    @Override
    public final Drawable getRightIcon() {
        // With skin backgrounds enabled, the right icon is the skin's common layout background
        // drawable; otherwise the base class decides.
        if (AppConfig.useSkinBackground) {
            return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
        } else {
            return super.getRightIcon();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cleanState = new ScanModel();
        cleanTask = ((OptimizerBinder) dataBinder).bind(getActivity(), (CleanDelegate) viewDelegate, cleanState);
    }

    @Override
    public void onDestroy() {
        if (cleanState != null) {
            cleanState.release();
        }
        // The binder's handler drops its scan task and view and is then cleared, so it keeps no
        // reference to this fragment's view after destroy.
        if (dataBinder != null) {
            OptimizerBinder binder = (OptimizerBinder) dataBinder;
            if (binder.handler != null) {
                binder.handler.setScanTask(null);
                binder.handler.setView(null);
                binder.handler = null;
            }
        }
        cleanState = null;
        // Only handles that do not already report cancelled are cancelled here.
        if (cleanTask != null && !cleanTask.isCancelled()) {
            cleanTask.cancel();
        }
        if (scanTask != null && !scanTask.isCancelled()) {
            scanTask.cancel();
        }
        scanTask = null;
        cleanTask = null;
        super.onDestroy();
    }

    @Override
    protected final void initToolBar() {
        super.initToolBar();
        // When the host toolbar is off, the layout's own toolbar, if it exists, is made visible
        // with the module title and a back action that finishes the activity.
        if (!isToolbarEnabled()) {

            ToolBar toolBar = (ToolBar) ((CleanDelegate) viewDelegate).get("toolbar");
            if (toolBar != null) {
                toolBar.setVisibility(View.VISIBLE);
                toolBar.setTitle(((CleanDelegate) viewDelegate).getProxy().getString("op_module_name2"));
                toolBar.setOnToolbarClickListener(new ButtonClickCallback() {

                    @Override
                    public void onLeftClicked() {
                        getActivity().finish();
                    }
                });
            }
        }
        ((CleanDelegate) viewDelegate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same branch order as the one-click screen: cancel a running bind handle and
                // close, close once the rebind handle is cancelled, toast on empty results,
                // otherwise start the clean.
                if (cleanTask != null && !cleanTask.isCancelled()) {
                    StatisticsType.OptimizeCancel.hit();
                    if (cleanTask != null) {
                        cleanTask.cancel();
                    }
                    getActivity().finish();
                } else if (scanTask != null && scanTask.isCancelled()) {
                    getActivity().finish();
                } else if (cleanState.results.isEmpty()) {
                    ((CleanDelegate) viewDelegate).toastStringRef("op_clean_empty_tips");
                } else {
                    StatisticsType.OptimizeClean.hit();
                    scanTask = ((OptimizerBinder) dataBinder).rebind((CleanDelegate) viewDelegate, cleanState);
                    // After the clean starts, an event named physical_clean_result with value 1 is
                    // posted for subscribers on the bus.
                    Event event = new Event("physical_clean_result", 1);
                    EventBusHolder.getInstance().post(event);
                }
            }
        }, new String[]{"op_clean_one_click_btn"});
    }
}

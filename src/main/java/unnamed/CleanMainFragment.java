/*
 * Drives the junk-clean screen: a wave header showing the scanned size, a grouped result list, a
 * status line naming the app being scanned, and one action button. bindData must run first,
 * because it finds the views and builds the WaveAnimator and ScanResultAdapter2 that every later
 * call dereferences. The scan and clean callbacks then move the list headers through states 0 to 3
 * via the adapter, and switch the wave animations and button text as each phase starts or ends.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.component.ui.WaveView;

import java.util.Locale;

public class CleanMainFragment extends BaseScanView {

    private ScanResultAdapter2 adapter;
    private WaveView waveView;
    private Button cleanButton;
    private TextView scanText;
    private WaveAnimator waveController;

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("op_main_layout");
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void bindData(WeakHandler handler, ScanResults data) {
        waveView = (WaveView) get("op_wv");
        RecyclerView rv = (RecyclerView) get("op_scan_item_rv");
        cleanButton = (Button) get("op_clean_one_click_btn");
        scanText = (TextView) get("op_current_scanned_app_tv");

        waveController = new WaveAnimator(waveView); // 波浪控制器

        adapter = new ScanResultAdapter2(handler, data); // 适配器

        final Context context = getAttachedContext();
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new DividerItemDecoration2());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null when bindData never ran, so destroy still works on a view that was never bound.
        if (waveController != null) {
            waveController.stopAll();
        }
    }

    @Override
    public final void setItemState(int type, int state) {
        ScanResultAdapter2 adapter = this.adapter;
        // The adapter registers category 3 only before Nougat, so on newer systems
        // categories.get(3) would return null; the update for that type is skipped instead.
        if (AndroidCompat.IS_PRE_NOUGAT || 3 != type) {
            CleanItem group = adapter.categories.get(type);
            group.state = state;
            // Full rebind so the header icon follows the new state, e.g. state 0 switches it to
            // the spinning loader.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showScanSize(long size, String pkg) {
        WaveAnimator controller = waveController;
        String[] parts = ByteSizeFormatter.formatBytesParts(size, null);
        controller.waveView.setRubbishSize(parts[0], parts[1]);
        // A null package keeps the last name on screen and only refreshes the size.
        if (pkg != null) {
            scanText.setText(pkg);
        }
    }

    @Override
    public final void startWave() {
        WaveAnimator controller = waveController;
        // Whatever animation is running is stopped before the first set starts, so the two sets
        // never run together.
        controller.stopAll();
        controller.waveView.setShowWave(true);
        if (controller.firstAnimSet != null)
            controller.firstAnimSet.start();
        controller.startDrop(false);
    }

    @Override
    public final void onCleanStart() {
        // State 0 puts every header into its loading spinner and collapses the list back to
        // headers only.
        adapter.setAllStates(0);
        cleanButton.setText(getProxy().getString("op_clearing"));
        // Stays disabled until onCleanDone enables it again.
        cleanButton.setEnabled(false);
        WaveAnimator controller = waveController;
        controller.waveView.setBackgroundColor(SkinManager.getCurrentSkin(AppHolder.getContext()).getColor("op_wave_bg_blue"));
        controller.waveView.setShowSuggestion(false);
        controller.stopAll();
        controller.waveView.setShowWave(true);
        if (controller.secondAnimSet != null)
            controller.secondAnimSet.start();
        controller.startDrop(true);
    }

    @Override
    public final void onScanComplete() {
        // State 2 collapses every group and shows the down arrow on each header.
        adapter.setAllStates(2);
        waveView.justCleaned = true;
        scanText.setVisibility(View.GONE);
        cleanButton.setVisibility(View.GONE);
    }

    @Override
    public final void showNiceState() {
        cleanButton.setText(getProxy().getString("op_device_nice"));
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity, found by its class, through the shared activity
                // stack.
                ActivityStack.getInstance().finishActivity(getAttachedContext().getClass());
            }
        });
    }

    @Override
    public final void showOneClick() {
        cleanButton.setText(getProxy().getString("op_clear_one_click"));
        waveController.stopDrop();
    }

    @Override
    public final void onCleanDone(long cleaned) {
        cleanButton.setText(getProxy().getString("op_clean_finished"));
        cleanButton.setEnabled(true);
        // Stops the drop animation started by onCleanStart before the cleaned total is written.
        waveController.stopDrop();
        WaveAnimator controller = waveController;
        String size = ByteSizeFormatter.formatBytesPrecise(cleaned);
        String content = String.format(Locale.getDefault(),
                "成功清理%s垃圾", size);
        controller.waveView.setCleanSize(content);
    }
}

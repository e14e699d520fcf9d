/*
 * Holds the physical-check screen's views and adapter and feeds check results into the rows.
 * updateItemResult stores a result on the matching item and rebinds. startCheck rebinds with
 * counting enabled to decide whether the summary says the phone is clean.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.CircleProgressBarForVirus;

import java.util.List;

public class PhysicalCheckDelegate extends BaseViewDelegate {
    public List<PhysicalItem> items;
    public CircleProgressBarForVirus progressView;
    public TextView summaryText;
    public RecyclerView recyclerView;
    public PhysicalCheckAdapter adapter;

    @Override
    protected int getLayoutId() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).d("home_phy_main_view");
    }

    /**
     * Counting restarts at zero and every row is rebound. The summary check is posted, so it reads
     * finishedCount after the work already queued on the main thread; with 4 items all clean,
     * finishedCount reaches 4 and the clean text is shown.
     */
    public final void startCheck() {
        adapter.checkFinished = true;
        adapter.finishedCount = 0;
        adapter.notifyDataSetChanged();
        summaryText.setVisibility(View.VISIBLE);
        summaryText.post(new Runnable() {
            public void run() {
                if (adapter.finishedCount == items.size()) {
                    summaryText.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).f("home_phy_phone_is_clean"));
                }
            }
        });
    }

    /**
     * result needs at least one element. extra is taken only when exactly two are passed, so three
     * arguments leave it null. Only the first item of the given type is updated.
     */
    public final void updateItemResult(int type, Object... result) {
        PhysicalCheckAdapter adapter = this.adapter;
        Object value = result[0];
        Object extra = result.length == 2 ? result[1] : null;
        for (int index = 0; index < adapter.items.size(); index++) {
            PhysicalItem item = adapter.items.get(index);
            if (item.type == type) {
                item.result = value;
                item.extra = extra;
                break;
            }
        }
        adapter.notifyDataSetChanged();
        adapter.loading = false;
    }
}

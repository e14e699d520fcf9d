/*
 * View delegate for the recommendation tab, switching between a progress view, an empty message
 * and the list once results are known.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.dialog.MaterialProgress;

public class RecommendPage extends BaseViewDelegate {

    public MaterialProgress progress;
    public TextView emptyText;
    public RecyclerView recommendList;

    @Override
    public int getLayoutId() {
        return getProxy().findLayout("hc_recommend_layout");
    }

    /**
     * Each view is null-checked, so this can run before every view is bound; the progress view is
     * hidden in both cases.
     */
    public final void updateView(boolean isEmpty) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

        if (emptyText != null) {
            emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            // The text is set even when the message ends up hidden.
            emptyText.setText(getProxy().findString("hc_not_recommend"));
        }

        if (recommendList != null) {
            // Always the opposite of the empty message, so exactly one of them shows.
            recommendList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }
}

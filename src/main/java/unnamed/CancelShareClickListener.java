/*
 * When the view with id btn_tp_canle_scan is clicked, joins the danger numbers collected by
 * CallScanResultDelegate with commas and shares them inside the shared_swindle_content format;
 * clicks on any other view do nothing.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.lt.R;

public final class CancelShareClickListener implements View.OnClickListener {
    final CallScanResultDelegate owner;

    public CancelShareClickListener(CallScanResultDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (owner.getProxy().getId("btn_tp_canle_scan") == id) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < owner.dangerNumbers.size(); ++i) {
                builder.append(owner.dangerNumbers.get(i));
                builder.append(",");
            }

            // Cuts at the last comma: ["a","b"] builds "a,b," and keeps "a,b". An empty list gives
            // lastIndexOf -1, which is clamped to 0, so the result is "".
            String numbers = builder.substring(0, Math.max(0, builder.lastIndexOf(",")));
            ShareUtil.clear();
            ShareUtil.share(String.format(owner.getAttachedContext().getString(R.string.shared_swindle_content), numbers));
        }

    }

}

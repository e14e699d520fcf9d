/*
 * View delegate whose only job is to supply the callscan_cartoon_layout layout id.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class CartoonDelegate extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
        return getProxy().getLayoutId("callscan_cartoon_layout");
    }
}

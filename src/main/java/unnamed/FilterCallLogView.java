/*
 * View delegate whose layout id is resolved by name through the delegate's proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class FilterCallLogView extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
        return getProxy().getLayoutId("filter_call_log_fragment");
    }
}

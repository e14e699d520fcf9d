/*
 * Names the layout for the surf log screen's view delegate, resolved through the delegate's proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class SurfLogLayoutDelegate extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
        return this.getProxy().getLayoutId("filter_surf_log_fragment");
    }
}

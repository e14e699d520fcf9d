/*
 * Supplies the guide screen's layout id, resolved by name through the current skin proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class GuideViewDelegate3 extends BaseViewDelegate {

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutId("guide_view_layout");
    }
}

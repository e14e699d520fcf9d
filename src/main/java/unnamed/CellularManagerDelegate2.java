/*
 * Supplies the skin-resolved layout for the cellular manager screen's view delegate.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class CellularManagerDelegate2 extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
    	return SkinResources.getLayoutId("common_manager_layout");
    }
}

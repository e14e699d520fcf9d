/*
 * Supplies the common manager layout, looking its id up by name through the delegate's proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class CellularManagerDelegate extends BaseViewDelegate {

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutByName("common_manager_layout");
    }

}

/*
 * Gives the fragment's view delegate its layout, resolved by name through the delegate's proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class FragmentLayoutDelegate extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
        return this.getProxy().getLayoutId("tp_basis_fragment");
    }
}

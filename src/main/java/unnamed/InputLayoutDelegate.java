/*
 * Gives the input view delegate its layout, looked up by name through the delegate's proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class InputLayoutDelegate extends BaseViewDelegate {
    @Override
    protected int getLayoutId() {
        return this.getProxy().getLayoutId("tp_basis_input_layout");
    }
}

package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

/**
 * Adds nothing to BaseViewDelegate. It is the bound for the type ProxyViewDelegate forwards to.
 */
public class DefaultViewDelegate extends BaseViewDelegate {

    public DefaultViewDelegate() {
    }

}

package unnamed;

import android.view.View;

import com.soldabex.safe.base.view.BaseViewDelegate;

/**
 * Adds nothing to BaseViewDelegate. It is the bound for the type ProxyViewDelegate forwards to.
 */
public class DefaultViewDelegate extends BaseViewDelegate {

    public DefaultViewDelegate() {
    }

    // Re-declared here so that ProxyViewDelegate, in this package, may call them on its delegate.

    @Override
    protected View getLayout() {
        return super.getLayout();
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

}

/*
 * View delegate for the net-safe main screen; it resolves its layout by name through the proxy and
 * holds a progress bar and an adapter, which are public and not assigned here.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.CircleProgressBar;

public class NetSafeMainDelegate extends BaseViewDelegate {
    public CircleProgressBar progressBar;
    public ScanItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutRes("ns_main_layout");
    }
}

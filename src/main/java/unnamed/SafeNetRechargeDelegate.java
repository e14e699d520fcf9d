/*
 * Names the layout of the phone charge tab and exposes its web view, progress bar and empty panels
 * as public fields for other code to fill and use.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.webkit.WebView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.EmptyView;

/**
 * View of the phone charge tab (TelephoneChargeFragment): web view with a progress bar and a
 * no-network panel.
 */
public class SafeNetRechargeDelegate extends BaseViewDelegate {
    public WebView webView;
    public ProgressBar progressBar;
    public RelativeLayout noContentLayout;
    public EmptyView emptyView;

    @Override
    public int getLayoutId() {
        // The layout id is looked up by resource name through getProxy() rather than through a
        // compiled resource constant.
        return getProxy().getLayoutResId("telephone_charge_layout");
    }
}

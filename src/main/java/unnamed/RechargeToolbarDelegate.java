/*
 * Holds the widgets of the recharge web page as public fields for the activity to fill and use,
 * and gives the layout id by name through the skin proxy.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.webkit.WebView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.ToolBar;

/**
 * View of the recharge web page (RechargeActivity): toolbar, web view with a progress bar, a
 * no-network panel and back / forward / home buttons.
 */
public class RechargeToolbarDelegate extends BaseViewDelegate {
    public WebView webView;
    public ProgressBar progressBar;
    public ToolBar toolBar;
    public RelativeLayout noContentLayout;
    public EmptyView emptyView;

    @Override
    public int getLayoutId() {
        // The layout is found by its name at run time, so renaming the layout resource breaks this
        // without a compile error.
        return getProxy().getLayoutResId("recharge_activity_layout");
    }
}

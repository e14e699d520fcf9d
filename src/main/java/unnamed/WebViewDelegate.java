/*
 * Holds the views of the web page screen, inflated by name from common_webview_layout through
 * getProxy. The public view fields start null and are filled by WebViewFragment in onViewCreated.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.ToolBar;

public class WebViewDelegate extends BaseViewDelegate {

    //webView部件
    public WebView webView;

    //标题内容
    public ToolBar toolBar;

    public LoadingDialogBuilder loading;

    //error内容
    public RelativeLayout noContentLayout;

    //Empty 内容
    public EmptyView emptyView;

    @Override
    protected View getLayout() {
        return getProxy().inflate("common_webview_layout");
    }
}

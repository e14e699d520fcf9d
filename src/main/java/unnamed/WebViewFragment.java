/*
 * Shows a web page inside a toolbar fragment. getTitle reads the title and url from the fragment
 * arguments into fields. onViewCreated then looks up the delegate's views, shows a loading dialog
 * and swaps in a no-network message when offline. It then enables JavaScript and loads the stored
 * url with custom web and chrome clients.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy.R2;

public class WebViewFragment extends ToolbarFragment<WebViewDelegate, DataBinder> {

    private Activity activity;
    private String title;
    private String url;

    @Override
    protected final Class<WebViewDelegate> getDelegateClass() {
        return WebViewDelegate.class;
    }

    @Override
    protected final void onPrepare() {
        super.onPrepare();
    }

    @Override
    public final DataBinder createDataBinder() {
        return super.createDataBinder();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The hosting context must be an Activity, or this cast throws ClassCastException; it is
        // kept to show the loading dialog.
        this.activity = (Activity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Drawable getRightIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }

    /**
     * 获取标题
     */
    @Override
    public final String getTitle()
    {
        Bundle arguments = getArguments();
        // Arguments must be set, since a null Bundle throws here; this is also the only place url
        // is assigned.
        title = arguments.getString("module_url_title");
        url = arguments.getString("module_url");
        return title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        WebViewDelegate delegate = viewDelegate;

        delegate.toolBar = (ToolBar) delegate.get(delegate.getProxy().getId("sys_toolbar"));
        delegate.webView = (WebView) delegate.get(delegate.getProxy().getId("wv_system_info"));

        delegate.toolBar = (ToolBar) delegate.get(delegate.getProxy().getId("sys_toolbar"));
        delegate.emptyView = (EmptyView) delegate.get(delegate.getProxy().getId("rl_call_record_empty"));
        delegate.noContentLayout = (RelativeLayout) delegate.get(delegate.getProxy().getId("rl_no_content"));
        delegate.toolBar.setVisibility(View.GONE);
        delegate.loading = LoadingDialogs.showLoadingDialog(this.activity);
        // The offline message appears only when a dialog was created; if showLoadingDialog
        // returned null, the else branch hides the no-content layout even when offline.
        if ( !Network.isNetworkConnected(AppHolder.getContext()) && delegate.loading != null) {
            delegate.noContentLayout.setVisibility(View.VISIBLE);
            delegate.emptyView.setEmptyText(delegate.getProxy().getString(R2.string,"common_no_net_remind"));
            delegate.loading.dialog.dismiss();
        }else{
            delegate.noContentLayout.setVisibility(View.GONE);
        }
        // JavaScript is enabled before loadUrl so the first page already runs scripts.
        delegate.webView.getSettings().setJavaScriptEnabled(true);

        // url is null here unless getTitle ran earlier, and the page is loaded even when offline.
        delegate.webView.loadUrl(url);
        delegate.webView.setWebViewClient(new InPageWebViewClient(delegate));
        delegate.webView.setWebChromeClient(new LoadingChromeClient(delegate));

        // title likewise comes only from getTitle; an empty one keeps the toolbar's current title.
        if (!EmptyChecks.isEmptyText(title)) {
            delegate.toolBar.setTitle(title);
        }
    }


}

/*
 * Shows a web page in a WebView, with a loading dialog and a toolbar whose title follows the page.
 * onCreate reads the url, title, protocol and isSystemMessage extras and opens the loading dialog.
 * When offline it shows the no-content layout, unless protocol is protocol_value. The url is
 * loaded in both cases. The Chrome client closes the dialog at full progress and copies each page
 * title to the toolbar. Links containing tel: go to the dialer, and other links reload inside the
 * same WebView.
 */
package com.soldabex.safe.home.common.common_page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.LoadingDialogBuilder;
import unnamed.LoadingDialogs;
import unnamed.SkinManager;

public class CommonLoadUrlActivity extends BaseActivity<ViewDelegate, DataBinder> {

    private ToolBar toolbar;

    private boolean systemMessage;  //跳转前界面是否是系统消息
    private String title;
    private WebView webView;
    private EmptyView emptyView;
    private RelativeLayout noContentLayout;

    /**
     * May be null; each use checks for null before dismissing its dialog.
     */
    LoadingDialogBuilder loadingDialogHolder;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinProxy skinProxy = SkinManager.getSkinProxy(AppHolder.getContext());
        setContentView(skinProxy.getLayoutId("common_webview_layout"));
        // Defaults to true when the extra is absent, so callers that pass nothing get no toolbar
        // titles from setToolbarTitle.
        systemMessage = getIntent().getBooleanExtra("isSystemMessage", true);
        String url = getIntent().getStringExtra("system_url");
        title = getIntent().getStringExtra("title");
        String protocol = getIntent().getStringExtra("protocol");
        loadingDialogHolder = LoadingDialogs.showLoadingDialog(this);
        webView = findViewById(skinProxy.getId("wv_system_info"));
        toolbar = findViewById(skinProxy.getId("sys_toolbar"));
        // Sets the title extra first; onReceivedTitle later replaces it with the page's own title.
        setToolbarTitle(title);
        emptyView = findViewById(skinProxy.getId("rl_call_record_empty"));
        noContentLayout = findViewById(skinProxy.getId("rl_no_content"));
        // 无网络处理方式
        if (!Network.isNetworkConnected(getApplication()) && loadingDialogHolder != null
                && !"protocol_value".equals(protocol)) {
            // Reached only when offline, the holder exists and the page is not the protocol page.
            // For example, the about screen's protocol link skips this even when offline because
            // it passes protocol_value.
            noContentLayout.setVisibility(View.VISIBLE);
            emptyView.setEmptyText(skinProxy.getResId(SkinProxy.R2.string, "common_no_net_remind"));
            loadingDialogHolder.dialog.dismiss();
        } else {
            noContentLayout.setVisibility(View.GONE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Any url containing tel: anywhere, not only as its scheme, goes to ACTION_DIAL,
                // which opens the dialer without placing a call.
                if (url.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                // Returning true in both branches keeps the WebView from navigating on its own;
                // other links are loaded again into the same view.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
                // Only the callback at 100 percent closes the dialog, so it stays up through
                // partial loads and is dismissed again on each later load that completes.
                if (newProgress == 100) {
                    if (loadingDialogHolder != null) loadingDialogHolder.dialog.dismiss();
                }
            }

            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page title replaces the toolbar title, subject to the systemMessage check
                // in setToolbarTitle.
                setToolbarTitle(title);
            }
        });

        toolbar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override public void onLeftClicked() {
                super.onLeftClicked();
                CommonLoadUrlActivity.this.finish();
            }
        });
    }

    /**
     * Sets the title only when the caller passed isSystemMessage false. If the toolbar field is
     * still null, the toolbar is first looked up by name.
     */
    private void setToolbarTitle(String title) {
        if (!systemMessage) {
            if (toolbar == null) {
                toolbar = findViewById(SkinManager.getSkinProxy(AppHolder.getContext()).getId("sys_toolbar"));
            }
            toolbar.setTitle(title);
        }
    }
}

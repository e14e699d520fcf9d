/*
 * Shows a festival campaign page in a WebView and turns special navigations from that page into
 * share actions. onCreate inflates the skin layout, looks up views by name, shows a no-network
 * panel when offline, configures the WebView and loads the campaign page. The page asks for a
 * share by navigating to a URL that contains type= and ends in a digit. The title callback detects
 * this, steps back, and dispatches to one of four share targets with the skin's description and
 * content text and a fixed image. The back key first walks web history and, at its start, asks for
 * confirmation before finishing.
 */
package com.soldabex.safe.home.main.unicom.v0.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy.R2;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.Logger2;
import unnamed.LoadingDialogBuilder;
import unnamed.ShareHelper;
import unnamed.SkinManager;

/**
 * Desc: 新年活动
 */
public class NewYearActionActivity extends BaseActivity {

    WebView webView;
    ProgressBar progressBar;
    private ToolBar toolBar;
    private RelativeLayout networkErrorLayout;
    private EmptyView emptyView;
    /**
     * Page loaded once at the end of onCreate.
     */
    private String yearActionUrl = "https://share.example:10454/CommGuard/yearFestival/index.html";

    ShareHelper shareHelper;
    /**
     * Image sent with each of the four share kinds.
     */
    String shareImageUrl = "http://share.example:10454/CommGuard/yearFestival/img/index.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHolder app = AppHolder.instance;
        // Layout and view ids are resolved by name from the current skin, so each lookup depends
        // on that name existing in the skin.
        int result = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("new_year_action_layout");
        setContentView(result);
        shareHelper = ShareHelper.getInstance(getApplicationContext());
        int id = SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("wv_safe_net");
        webView = (WebView) findViewById(id);
        int id1 = SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("progress");
        progressBar = (ProgressBar) findViewById(id1);
        int id2 = SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("safe_toolbar");
        toolBar = (ToolBar) findViewById(id2);
        int id3 = SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("safe_net_no_content");
        networkErrorLayout = (RelativeLayout) findViewById(id3);
        int id4 = SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("rl_call_record_empty");
        emptyView = (EmptyView) findViewById(id4);
        // Only the panel's visibility depends on connectivity; the page is still configured and
        // loaded below either way.
        if (!Network.isNetworkConnected(getApplication())) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            // While offline, the empty view's text comes from the skin's string resource.
            emptyView.setEmptyText(SkinManager.getCurrentSkin(AppHolder.getContext()).getResource(R2.string, "common_no_net_remind"));
        } else {
            networkErrorLayout.setVisibility(View.GONE);
        }
        // Script, DOM storage and database support are enabled for the page. Zoom works by gesture
        // with the on-screen controls hidden, and wide viewport with overview mode fits the page
        // to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This runs on every received title, so it serves as the hook for spotting share
                // URLs; the bar is shown again here and hidden by onProgressChanged at 100.
                progressBar.setVisibility(View.VISIBLE);
                String url = webView.getUrl();
                String urls = null;
                // Only the final character is taken as the share code. A URL ending in type=2
                // yields 2, and one ending in type=12 also yields 2; a URL without type=, or not
                // ending in a digit, is ignored.
                if (!TextUtils.isEmpty(url) && url.contains("type=") && Character.isDigit(url.charAt(url.length() - 1))) {
                    urls = webView.getUrl().substring(url.length() - 1, url.length());
                }
                if (null != urls) {
                    // The page goes back off the share URL, and the URL read right after this call
                    // is what is passed as the shared link.
                    webView.goBack();
                    Logger2.debug("devlog", "获取的url:" + urls);
                    String url1 = webView.getUrl();
                    // Codes 0 and 1 share to two targets that need one installed client, and 2 and
                    // 3 to two targets that need another. Each case checks for the client first
                    // and otherwise shows a toast; any other digit does nothing.
                    switch (Integer.parseInt(urls)) {
                        case 0:
                            if (ShareHelper.isWechatInstalled(getApplicationContext())) {
                                shareHelper.shareToWechat(
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getString("newyear_share_description"),
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getString("newyear_share_content"),
                                        url1,
                                        shareImageUrl);
                            } else {
                                Toast.makeText(NewYearActionActivity.this, "您没有安装微信客户端！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            if (ShareHelper.isWechatInstalled(getApplicationContext())) {
                                shareHelper.shareToWechatMoments(
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getString("newyear_share_description"),
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getString("newyear_share_content"),
                                        url1,
                                        shareImageUrl);
                            } else {
                                Toast.makeText(NewYearActionActivity.this, "您没有安装微信客户端！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            if (ShareHelper.isQqInstalled(getApplicationContext())) {
                                shareHelper.shareToQq(
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getString("newyear_share_description"),
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getString("newyear_share_content"),
                                        url1,
                                        shareImageUrl);
                            } else {
                                Toast.makeText(NewYearActionActivity.this, "您没有安装QQ客户端！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
                            if (ShareHelper.isQqInstalled(getApplicationContext())) {
                                shareHelper.shareToQzone(
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getString("newyear_share_description"),
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getString("newyear_share_content"),
                                        url1,
                                        shareImageUrl);
                            } else {
                                Toast.makeText(NewYearActionActivity.this, "您没有安装QQ客户端！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is set 10 ahead of the page's 0 to 100 progress, so 50 shows as 60. The
                // window progress uses a 0 to 10000 scale, so 50 becomes 5000.
                progressBar.setProgress(newProgress + 10);
                if (newProgress == 100) {
                    // Reaching 100 hides the bar until the next title arrives.
                    progressBar.setVisibility(View.GONE);
                }
                setProgress(newProgress * 100);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default, which keeps navigation inside this WebView rather than
                // handing URLs to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The toolbar's left button finishes the screen.
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }
        });
        webView.loadUrl(yearActionUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after the base class's onDestroy has run.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, so repeats from a held key fall through to the
        // default. Returning true consumes the press in both branches.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // At the start of web history a confirmation dialog opens; its positive button
                // dismisses it and finishes, and its negative button only dismisses it.
                final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(this);
                AppHolder app = AppHolder.instance;
                dialogBuilder.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name"));
                dialogBuilder.setMessage("确定退出活动？");
                AppHolder app2 = AppHolder.instance;
                dialogBuilder.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("done"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dialog.dismiss();
                        finish();
                    }
                });
                AppHolder app3 = AppHolder.instance;
                dialogBuilder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("cancel"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dialog.dismiss();
                    }
                });
                dialogBuilder.showSizedDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Shows a festival campaign page in a WebView and turns navigations to share links into native
 * share calls. onCreate looks up views by name through the current skin, shows a no-network panel
 * when offline, configures the WebView and its clients, and then loads pageUrl. The chrome
 * client's title callback watches for URLs that contain "type=" and end in a digit, and passes the
 * shared text from the skin, the page URL and shareIconUrl to the share method for that digit. The
 * back key steps back through WebView history and asks for confirmation only when no history is
 * left.
 */
package com.soldabex.safe.home.main.master.current.presenter;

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
import unnamed.LoadingDialogBuilder;
import unnamed.Logger2;
import unnamed.ShareHelper;
import unnamed.SkinManager;

public class NewYearActionActivity extends BaseActivity {

    ProgressBar progressBar;
    WebView webView;
    private ToolBar toolBar;
    private RelativeLayout noNetLayout;
    private EmptyView emptyView;
    /**
     * Loaded once at the end of onCreate, so it is the first history entry and the back key
     * reaches the exit dialog from here.
     */
    private String pageUrl = "https://service.example:10454/CommGuard/yearFestival/index.html";

    ShareHelper shareHelper;
    /**
     * Passed as the icon to every share call, whichever page is being shared.
     */
    String shareIconUrl = "http://service.example:10454/CommGuard/yearFestival/img/index.png";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every layout and view id is resolved by name from the current skin, so each name used
        // here must exist in that skin.
        setContentView(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("new_year_action_layout"));
        shareHelper = ShareHelper.getInstance(getApplicationContext());
        webView = (WebView) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("wv_safe_net"));
        progressBar = (ProgressBar) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("progress"));
        toolBar = (ToolBar) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("safe_toolbar"));
        noNetLayout = (RelativeLayout) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("safe_net_no_content"));
        emptyView = (EmptyView) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("rl_call_record_empty"));
        // The network state is checked only once, at creation, and the page load at the end of
        // onCreate still runs when offline.
        if (!Network.isNetworkConnected(getApplication())) {
            noNetLayout.setVisibility(View.VISIBLE);
            emptyView.setEmptyText(SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(R2.string, "common_no_net_remind"));
        } else {
            noNetLayout.setVisibility(View.GONE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // With built-in zoom on but display controls off, pinch gestures zoom and no on-screen
        // zoom buttons appear.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, and the bar is hidden only at exactly 100.
                progressBar.setProgress(newProgress + 10);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                // Scales onto the window progress range of 0 to 10000, so a newProgress of 45
                // becomes 4500.
                setProgress(newProgress * 100);
            }

            @Override
            public void onReceivedTitle(WebView view, String title1) {
                progressBar.setVisibility(View.VISIBLE);
                String title = null;
                // 页面地址带 type= 时，末位字符为分享方式
                if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("type=")
                        && Character.isDigit(webView.getUrl().charAt(webView.getUrl().length() - 1))) {
                    title = webView.getUrl().substring(webView.getUrl().length() - 1, webView.getUrl().length());
                }
                if (title != null) {
                    // History steps back so the share link does not stay on screen, and then the
                    // share is handled.
                    webView.goBack();
                    Logger2.debug("NewYearAction", "获取的url:" + title);
                    // The character passed isDigit, so this yields a value from 0 to 9. Values 4
                    // to 9 match no case and do nothing.
                    int shareType = Integer.parseInt(title);
                    String shareUrl = webView.getUrl();
                    switch (shareType) {
                        case 0:
                            // Each case first checks that the needed client app is installed. If
                            // it is not, the case shows a toast instead of sharing.
                            if (ShareHelper.isWechatInstalled(getApplicationContext())) {
                                shareHelper.shareToWechat(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("newyear_share_description"), SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("newyear_share_content"), shareUrl, shareIconUrl);
                            } else {
                                Toast.makeText(NewYearActionActivity.this, "您没有安装微信客户端！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            if (ShareHelper.isWechatInstalled(getApplicationContext())) {
                                shareHelper.shareToWechatMoments(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("newyear_share_description"), SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("newyear_share_content"), shareUrl, shareIconUrl);
                            } else {
                                Toast.makeText(NewYearActionActivity.this, "您没有安装微信客户端！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Cases 2 and 3 share the same installed-app check but call different
                        // share methods.
                        case 2:
                            if (ShareHelper.isQqInstalled(getApplicationContext())) {
                                shareHelper.shareToQq(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("newyear_share_description"), SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("newyear_share_content"), shareUrl, shareIconUrl);
                            } else {
                                Toast.makeText(NewYearActionActivity.this, "您没有安装QQ客户端！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
                            if (ShareHelper.isQqInstalled(getApplicationContext())) {
                                shareHelper.shareToQzone(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("newyear_share_description"), SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("newyear_share_content"), shareUrl, shareIconUrl);
                            } else {
                                Toast.makeText(NewYearActionActivity.this, "您没有安装QQ客户端！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Super's result keeps links loading inside this WebView, so share links navigate
                // here and reach the title callback.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                // The toolbar's left button finishes at once and skips the confirmation dialog
                // that the back key shows.
                finish();
            }


        });
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before the WebView is destroyed, and webView must not be touched
        // after this.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, because repeats from a held key fall through to
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                // While history remains, back navigates the page instead of leaving the activity.
                webView.goBack();

            } else {
                // At the start of history, a dialog asks before leaving the campaign.
                final LoadingDialogBuilder builder = new LoadingDialogBuilder(this);
                builder.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("app_name"));
                builder.setMessage("确定退出活动？");
                builder.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("done"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before finish so it is not left attached to a
                        // finishing activity.
                        builder.dialog.dismiss();
                        finish();
                    }
                });
                builder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringValue("cancel"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dialog.dismiss();
                    }
                });
                builder.showSizedDialog();
            }
            // The back press is consumed in both branches, so super never finishes the activity
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

/*
 * Shows a web page, whose address comes from the launching Intent's "chargeUrl" extra, in a
 * WebView with back, forward and home buttons. onCreate looks up the views through the view
 * delegate, shows a no-network panel when offline, then configures and loads the WebView. It also
 * installs clients that send non-http links to other apps, drive the progress bar and pass "tel:"
 * pages to the dialer. bindEventListener wires the three buttons, and onKeyDown maps the back key
 * to WebView history. Every handler reads the views from mViewDelegate, so they rely on onCreate
 * having filled them in.
 */
package com.soldabex.safe.module.recharge.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.LoadingDialogBuilder;
import unnamed.RechargeToolbarDelegate;
import unnamed.SkinManager;

public class RechargeActivity extends BaseActivity<RechargeToolbarDelegate, DataBinder> {
    /**
     * Loaded on start and reloaded by the home button; getStringExtra gives null when the extra is
     * absent.
     */
    String chargeUrl;
    /**
     * Resolved in the constructor, before onCreate; bindEventListener uses it to turn the button
     * names into view ids.
     */
    SkinProxy skinProxy;

    public RechargeActivity() {
        skinProxy = SkinManager.getCurrentSkin(this);
    }

    protected Class<RechargeToolbarDelegate> getViewDelegateClass() {
        return RechargeToolbarDelegate.class;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent bundle = this.getIntent();
        this.chargeUrl = bundle.getStringExtra("chargeUrl");
        RechargeToolbarDelegate mViewDelegate = this.mViewDelegate;
        // Each view is found by resource name and stored on the delegate; all later handlers read
        // these fields, so this block must run before any listener fires.
        mViewDelegate.webView = mViewDelegate.get(mViewDelegate.getResourceId("wv_safe_net"));
        mViewDelegate.progressBar = mViewDelegate.get(mViewDelegate.getResourceId("progress"));
        mViewDelegate.toolBar = mViewDelegate.get(mViewDelegate.getResourceId("safe_toolbar"));
        mViewDelegate.noContentLayout = mViewDelegate.get(mViewDelegate.getResourceId("safe_net_no_content"));
        mViewDelegate.emptyView = mViewDelegate.get(mViewDelegate.getResourceId("rl_call_record_empty"));
        // Offline, the no-content panel shows the no-network text, but the URL below is still
        // loaded; online, the panel is hidden.
        if (!Network.isNetworkConnected(AppHolder.getContext())) {
            mViewDelegate.noContentLayout.setVisibility(View.VISIBLE);
            mViewDelegate.emptyView.setEmptyText(R.string.common_no_net_remind);
        } else {
            mViewDelegate.noContentLayout.setVisibility(View.GONE);
        }

        // JavaScript, DOM storage, database and app cache are on; zoom works by pinch only because
        // the zoom buttons are hidden, and overview mode with a wide viewport fits the page to the
        // screen width.
        mViewDelegate.webView.getSettings().setJavaScriptEnabled(true);
        mViewDelegate.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mViewDelegate.webView.getSettings().setDomStorageEnabled(true);
        mViewDelegate.webView.getSettings().setDatabaseEnabled(true);
        mViewDelegate.webView.getSettings().setSupportZoom(true);
        mViewDelegate.webView.getSettings().setBuiltInZoomControls(true);
        mViewDelegate.webView.getSettings().setDisplayZoomControls(false);
        mViewDelegate.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mViewDelegate.webView.getSettings().setLoadWithOverviewMode(true);
        mViewDelegate.webView.getSettings().setUseWideViewPort(true);
        mViewDelegate.webView.getSettings().setAppCacheEnabled(true);
        this.mViewDelegate.webView.loadUrl(this.chargeUrl);
        this.mViewDelegate.webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never follows a link by itself: http and https
            // addresses are loaded again through loadUrl, other schemes go to other apps, and
            // nothing happens once the delegate or WebView is gone.
            public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (RechargeActivity.this.mViewDelegate != null && ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView != null) {
                    if (!url.startsWith("https") && !url.startsWith("http")) {
                        try {
                            Intent exception = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            exception.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and selector leaves the target to be chosen
                            // from the action, the data and the BROWSABLE category alone, so a
                            // "mailto:" link opens whatever app handles it.
                            exception.setComponent(null);
                            exception.setSelector(null);
                            RechargeActivity.this.startActivity(exception);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.loadUrl(url);
                    }
                }

                return true;
            }
        });
        ((RechargeToolbarDelegate) this.mViewDelegate).toolBar.setOnToolbarClickListener(
                new ButtonClickCallback() {
                    public final void onLeftClicked() {
                        super.onLeftClicked();
                        RechargeActivity.this.finish();
                    }
                });
        this.mViewDelegate.webView.setWebChromeClient(new WebChromeClient() {
            // The bar runs 10 points ahead of the page, so 40 shows as 50 and 100 as 110, and it
            // is hidden once the page reports 100.
            public final void onProgressChanged(WebView view, int newProgress) {
                if (RechargeActivity.this.mViewDelegate != null && ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).progressBar != null) {
                    ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).progressBar.setProgress(newProgress + 10);
                    if (newProgress == 100 && RechargeActivity.this.mViewDelegate != null) {
                        ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).progressBar.setVisibility(View.GONE);
                    }

                    // Activity.setProgress takes 0 to 10000, so page progress is scaled by 100;
                    // 100 becomes 10000.
                    RechargeActivity.this.setProgress(newProgress * 100);
                }

            }

            // When the WebView's URL contains "tel:", the page steps back and the dialer opens
            // with the address the WebView reports, so phone links reach the dialer rather than
            // staying loaded.
            public final void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (RechargeActivity.this.mViewDelegate != null && ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView != null && ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.getUrl().contains("tel:")) {
                    ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.goBack();
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse(((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.getUrl()));
                    RechargeActivity.this.startActivity(intent);
                }

            }
        });
    }

    /**
     * One listener serves the back, forward and home buttons; their names appear both in the
     * comparisons and in the id array, so the two must stay in step.
     */
    protected void bindEventListener() {
        super.bindEventListener();
        this.mViewDelegate.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                int view2 = view.getId();
                if (view2 == RechargeActivity.this.skinProxy.getId("tv_safe_back")) {
                    // Back and forward move through WebView history; with nothing to move to, a
                    // short toast says there is no history.
                    if (((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.canGoBack()) {
                        ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.goBack();
                    } else {
                        Toast.makeText(RechargeActivity.this, "没有历史浏览啦！", Toast.LENGTH_SHORT).show();
                    }
                } else if (view2 == RechargeActivity.this.skinProxy.getId("tv_safe_come")) {
                    if (((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.canGoForward()) {
                        ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.goForward();
                    } else {
                        Toast.makeText(RechargeActivity.this, "没有历史浏览啦！", Toast.LENGTH_SHORT).show();
                    }
                } else if (view2 == RechargeActivity.this.skinProxy.getId("tv_safe_home")) {
                    // Home repeats onCreate's network check; online it hides the panel, reloads
                    // chargeUrl and clears the WebView history.
                    if (!Network.isNetworkConnected(RechargeActivity.this.getApplication())) {
                        ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).noContentLayout.setVisibility(View.VISIBLE);
                        ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).emptyView.setEmptyText(R.string.common_no_net_remind);
                    } else {
                        ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).noContentLayout.setVisibility(View.GONE);
                        ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.loadUrl(RechargeActivity.this.chargeUrl);
                        ((RechargeToolbarDelegate) RechargeActivity.this.mViewDelegate).webView.clearHistory();
                    }
                }

            }
        }, new int[]{this.skinProxy.getId("tv_safe_back"), this.skinProxy.getId("tv_safe_come"), this.skinProxy.getId("tv_safe_home")});
    }

    /**
     * Only the first back press is handled here: it steps back in the WebView or, with no history,
     * asks before finishing; repeats from a held key and all other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (((RechargeToolbarDelegate) this.mViewDelegate).webView.canGoBack()) {
                ((RechargeToolbarDelegate) this.mViewDelegate).webView.goBack();
            } else {
                final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(this);
                dialogBuilder.setTitleResId(R.string.app_name);
                dialogBuilder.setMessage("确定退出充值界面？");
                // Confirm dismisses the dialog and finishes the activity; cancel only dismisses
                // it.
                dialogBuilder.setPositiveButton(R.string.done, new View.OnClickListener() {
                    public final void onClick(View v) {
                        dialogBuilder.dialog.dismiss();
                        RechargeActivity.this.finish();
                    }
                });
                dialogBuilder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    public final void onClick(View v) {
                        dialogBuilder.dialog.dismiss();
                    }
                });
                dialogBuilder.showSizedDialog();
            }

            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}

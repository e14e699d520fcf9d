/*
 * Shows a recharge web page inside a WebView, taking the URL from the host activity's intent. The
 * views are looked up into the delegate, and an offline check shows an empty-state layout. The
 * WebView is then configured, loaded and given clients: http and https navigation stays inside it,
 * other schemes go to the system, tel: pages open the dialer, and load progress is mirrored. The
 * back key walks the page history and, when none is left, asks before closing the activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * @description 号码充值页面
 */
public class TelephoneChargeFragment extends ToolbarFragment<SafeNetRechargeDelegate, DataBinder> {
    /**
     * Read from the activity's telephoneChargeUrl extra in onViewCreated and loaded once.
     */
    private String telephoneUrl;
    private SkinProxy proxy = SkinManager.getCurrentSkin(getActivity());

    @Override
    protected final Class<SafeNetRechargeDelegate> getDelegateClass() {
        return SafeNetRechargeDelegate.class;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = getActivity().getIntent();
        // The extra is read from the host activity's intent, not from the fragment arguments.
        telephoneUrl = intent.getStringExtra("telephoneChargeUrl");
        //绑定控件
        SafeNetRechargeDelegate delegate = viewDelegate;
        // The views are stored on the delegate because the client callbacks and key listener below
        // read them through viewDelegate.
        delegate.webView = (WebView) delegate.get(delegate.getViewId("wv_safe_net"));
        delegate.progressBar = (ProgressBar) delegate.get(delegate.getViewId("progress"));
        delegate.noContentLayout = (RelativeLayout) delegate.get(delegate.getViewId("safe_net_no_content"));
        delegate.emptyView = (EmptyView) delegate.get(delegate.getViewId("rl_call_record_empty"));
        delegate.webView.setFocusable(true);
        delegate.webView.setFocusableInTouchMode(true);

        //根据网络判断
        if (!Network.isNetworkConnected(AppHolder.getContext())) {
            // Being offline only reveals the empty layout; the page is still loaded below it.
            delegate.noContentLayout.setVisibility(View.VISIBLE);
            delegate.emptyView.setEmptyText(R.string.common_no_net_remind);
        } else {
            delegate.noContentLayout.setVisibility(View.GONE);
        }

        //配置
        delegate.webView.getSettings().setJavaScriptEnabled(true);
        delegate.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        delegate.webView.getSettings().setDomStorageEnabled(true);
        delegate.webView.getSettings().setDatabaseEnabled(true);
        delegate.webView.getSettings().setSupportZoom(true);
        delegate.webView.getSettings().setBuiltInZoomControls(true);
        delegate.webView.getSettings().setDisplayZoomControls(false);
        delegate.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        delegate.webView.getSettings().setLoadWithOverviewMode(true);
        delegate.webView.getSettings().setUseWideViewPort(true);
        delegate.webView.getSettings().setAppCacheEnabled(true);
        //加载页面
        viewDelegate.webView.loadUrl(telephoneUrl);
        viewDelegate.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returning true stops the WebView from loading the URL by itself: http,
                // https and anything containing tel: are loaded again here through loadUrl, while
                // other schemes go to whichever app handles ACTION_VIEW.
                if (viewDelegate != null && viewDelegate.webView != null) {
                    if (url.startsWith("https") || url.startsWith("http") || url.contains("tel:")) {
                        viewDelegate.webView.loadUrl(url);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            // If no app handles the scheme, the exception is only logged and the
                            // page stays where it is.
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }
        });
        //监听设置progress
        viewDelegate.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (viewDelegate != null && viewDelegate.progressBar != null) {
                    // The bar runs 10 ahead of the page, e.g. a report of 40 shows 50.
                    viewDelegate.progressBar.setProgress(newProgress + 10);
                    if (newProgress == 100 && viewDelegate != null) {
                        viewDelegate.progressBar.setVisibility(View.GONE);
                    }
                    // Activity progress runs from 0 to 10000, so 45 becomes 4500.
                    getActivity().setProgress(newProgress * 100);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // When the current URL holds tel:, the page steps back and the dialer opens with
                // the URL read from the WebView.
                if (viewDelegate != null && viewDelegate.webView != null && viewDelegate.webView.getUrl().contains("tel:")) {
                    viewDelegate.webView.goBack();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(viewDelegate.webView.getUrl()));
                    startActivity(intent);
                }
            }
        });
        viewDelegate.webView.setOnKeyListener(keyListener);
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the down event acts, and both branches consume it by returning true; every
            // other key or action returns false for normal handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (viewDelegate.webView.canGoBack()) {
                    viewDelegate.webView.goBack();
                } else {
                    // With no history left, a confirm dialog decides: the positive button
                    // dismisses it and finishes the activity, and the negative button only
                    // dismisses it.
                    final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(getActivity());
                    dialogBuilder.setTitleResId(R.string.app_name);
                    dialogBuilder.setMessage("确定退出充值界面？");
                    dialogBuilder.setPositiveButton(R.string.done, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dialog.dismiss();
                            getActivity().finish();
                        }
                    });
                    dialogBuilder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dialog.dismiss();
                        }
                    });
                    dialogBuilder.showSizedDialog();
                }
                return true;
            }
            return false;
        }
    };
}

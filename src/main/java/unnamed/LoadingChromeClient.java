/*
 * Chrome client that closes the delegate's loading dialog when a page reports progress 100, and
 * leaves titles to WebChromeClient. The loading builder is read on each progress event, so the
 * dialog closes only if the builder is set by then.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class LoadingChromeClient extends WebChromeClient {

        final WebViewDelegate delegate;

    public LoadingChromeClient(WebViewDelegate webviewdelegate) {
        super();
        this.delegate = webviewdelegate;
    }

    @Override
    public final void onProgressChanged(WebView webview, int newProgress) {
        // The loading dialog is dismissed only when progress reaches 100. On the no-network path
        // it may already have been dismissed.
        if (newProgress == 100 && delegate.loading != null) {
            delegate.loading.dialog.dismiss();
        }
    }

    @Override
    public final void onReceivedTitle(WebView webview, String title) {
        // The page title is not copied to the toolbar.
        super.onReceivedTitle(webview, title);
    }

}

/*
 * Keeps link navigation inside the WebView that raised it. shouldOverrideUrlLoading loads the URL
 * itself and returns true, so the default handling, such as handing the link to another app, does
 * not happen.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class InPageWebViewClient extends WebViewClient {

        final WebViewDelegate delegate;

    public InPageWebViewClient(WebViewDelegate webviewdelegate) {
        super();
        this.delegate = webviewdelegate;
    }

    /**
     * Every link loads in this same WebView. Returning true tells WebView the client has handled
     * the navigation.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        webview.loadUrl(url);
        return true;
    }
}

// Stand-in for the Alipay SDK's sign-in (auth) page; no Alipay SDK is served by a Maven registry.
// It shows a web view and never grants sign-in: every auth ends refused.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.ApiResponse;

public class AuthActivity extends Activity {
    private WebView webView;
    private String resultUrl = "";
    private boolean authorised;
    private ApiResponse lastResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        if (getIntent() != null && getIntent().getStringExtra("redirectUri") != null) {
            resultUrl = getIntent().getStringExtra("redirectUri");
        }
    }

    /** The page's web view. */
    public static WebView h(AuthActivity activity) {
        if (activity.webView == null) {
            activity.webView = new WebView(activity);
        }
        return activity.webView;
    }

    /** The url the auth result is reported to. */
    public static String c(AuthActivity activity) {
        return activity.resultUrl;
    }

    /** Records whether sign-in went through; the stand-in never grants it. */
    public static void a(AuthActivity activity, boolean granted) {
        activity.authorised = false;
    }

    /** Receives an auth reply; it is kept but grants nothing. */
    public static void a(AuthActivity activity, ApiResponse response) {
        activity.lastResponse = response;
        activity.authorised = false;
    }
}

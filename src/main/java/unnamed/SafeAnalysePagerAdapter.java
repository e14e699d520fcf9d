/*
 * Pager adapter that builds one JavaScript-enabled WebView per tab and loads the asset URL at the
 * same index in the fragment's pageUrls. It removes the view from the container when the pager
 * discards that page.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

final class SafeAnalysePagerAdapter extends PagerAdapter {
    final SafeAnalyseFragment fragment;

    SafeAnalysePagerAdapter(SafeAnalyseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return SafeAnalyseFragment.titles.length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // Each page object is the WebView itself, so an identity comparison is enough.
        return view == o;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        WebView webView = new WebView(fragment.getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Position indexes pageUrls while the count comes from titles, so a shorter pageUrls array
        // would throw here.
        String url = SafeAnalyseFragment.pageUrls[position];
        webView.loadUrl(url);
        container.addView(webView);
        return webView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        container.removeView(page);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return SafeAnalyseFragment.titles[position];
    }
}

/*
 * Inflates the user agreement layout and holds its WebView, which UserTreatyFragment binds in
 * onViewCreated.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class UserTreatyViewDelegate extends BaseViewDelegate {
    public WebView webView;

    @Override
    protected View getLayout() {
        return getProxy().inflateLayout("user_treaty_layout");
    }
}

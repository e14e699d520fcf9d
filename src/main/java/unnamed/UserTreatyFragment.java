/*
 * Shows the user agreement screen: a WebView loads an HTML file bundled in the app's assets, with
 * no data binding or extra listeners.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.soldabex.safe.base.databind.DataBinder;

public class UserTreatyFragment extends ToolbarFragment<UserTreatyViewDelegate, UserTreatyBinder> {

    @Override
    public final UserTreatyBinder createDataBinder() {
        return new UserTreatyBinder();
    }

    @Override
    public final String getTitle() {
        return "用户协议";
    }

    @Override
    protected final Class<UserTreatyViewDelegate> getDelegateClass() {
        return UserTreatyViewDelegate.class;
    }

    @Override
    public final Drawable getRightIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserTreatyViewDelegate delegate = viewDelegate;
        // The web view must be bound to the delegate before loadUrl, because the next step reads
        // it through viewDelegate.
        delegate.webView = (WebView) delegate.get(delegate.getProxy().getId("user_treaty_info"));
        viewDelegate.webView.loadUrl("file:///android_asset/user_treaty.htm");
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
    }

}

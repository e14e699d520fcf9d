/*
 * Splash view delegate that reuses the guide screen's layout.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class SplashViewDelegate2 extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
        return getProxy().getLayout("guide_view_layout");
    }
}

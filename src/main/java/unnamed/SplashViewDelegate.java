/*
 * Points the splash screen at the guide layout, which the agreement screen also uses.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class SplashViewDelegate extends BaseViewDelegate {

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("guide_view_layout");
    }
}

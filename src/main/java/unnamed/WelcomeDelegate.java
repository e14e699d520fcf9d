/*
 * Welcome screen delegate that only supplies the al_welcome_layout layout id from the skin
 * resources.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class WelcomeDelegate extends BaseViewDelegate {
    
    @Override
    protected int getLayoutId() {
        return SkinResources.getLayoutId("al_welcome_layout");
    }
}

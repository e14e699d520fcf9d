/*
 * Splash delegate that inflates the same "guide_view_layout" as GuideViewDelegate2.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class SplashViewDelegate3 extends BaseViewDelegate {

	@Override
	public int getLayoutId() {
		return getProxy().getLayoutId("guide_view_layout");
	}

}

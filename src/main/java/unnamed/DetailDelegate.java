/*
 * Supplies the detail screen's layout, resolved by name through the delegate's proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class DetailDelegate extends BaseViewDelegate {
	
	@Override
	protected int getLayoutId() {
		return getProxy().getLayoutId("av_detail_main");
	}

}

/*
 * Guide screen view delegate whose layout id is looked up by name through the proxy; it exposes
 * the agreement check box.
 */
package unnamed;

import android.widget.CheckBox;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class GuideViewDelegate2 extends BaseViewDelegate {
	public CheckBox agreementCheckBox;

	@Override
	public int getLayoutId() {
		return getProxy().getLayoutId("guide_view_layout");
	}

}

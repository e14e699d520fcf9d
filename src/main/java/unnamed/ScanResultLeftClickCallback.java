/*
 * Toolbar callback whose left click runs the base handling and then finishes ResultActivity
 * through ActivityStack.
 */
package unnamed;

import com.soldabex.safe.module.safenet.presenter.ResultActivity;

public final class ScanResultLeftClickCallback extends ToolBarClickCallback {
	
	final ScanResultViewDelegate delegate;

	public ScanResultLeftClickCallback(ScanResultViewDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	public final void onLeftClicked() {
		super.onLeftClicked();
		ActivityStack.getInstance().finishActivity(ResultActivity.class);
	}
}

/*
 * Left-button callback that closes the settings screen by finishing TrafficSettingActivity through
 * the activity stack.
 */
package unnamed;

import com.soldabex.safe.module.traffic.presenter.TrafficSettingActivity;

public final class TrafficSettingLeftClick extends ButtonClickCallback {
	final TrafficSettingDelegate delegate;

	public TrafficSettingLeftClick(TrafficSettingDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onLeftClicked() {
		ActivityStack.getInstance().finishActivity(TrafficSettingActivity.class);
	}
}

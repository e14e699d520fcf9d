/*
 * Shows the traffic settings screen and keeps its check boxes in line with TrafficConfig. The
 * Wi-Fi check and month-notify boxes mirror the stored flags. The month-threshold row, with the
 * threshold in its content description, appears only while month notify is on.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.SettingCheckBox;

public class TrafficSettingDelegate extends BaseViewDelegate {
	@Override
	protected View getLayout() {
		return getProxy().inflateLayout("traffic_setting_layout");
	}

	public final void refreshCheckBoxes() {
		SettingCheckBox scbCheckBox = (SettingCheckBox) get(getProxy().getViewId("traffic_scb_setting_wifi_check"));
		scbCheckBox.setChecked(TrafficConfig.getInstance().isWifiCheck());
		SettingCheckBox scbCheckBox1 = (SettingCheckBox) get(getProxy().getViewId("traffic_scb_setting_notify_month_state"));
		scbCheckBox1.setChecked(TrafficConfig.getInstance().isMonthCheck());
		// 0 and 8 are View.VISIBLE and View.GONE, so a hidden threshold row takes no space.
		if (TrafficConfig.getInstance().isMonthCheck()) {
			SettingCheckBox scbCheckBox2 = (SettingCheckBox) get(getProxy().getViewId("traffic_scb_setting_notify_month_value"));
			String settingHint = getProxy().getString("traffic_setting_month_alert_hint");
			scbCheckBox2.setContentDescription(String.format(settingHint, TrafficConfig.getInstance().getMonthThreshold()));
			get(getProxy().getViewId("traffic_scb_setting_notify_month_value")).setVisibility(0);
		} else {
			get(getProxy().getViewId("traffic_scb_setting_notify_month_value")).setVisibility(8);
		}
	}

	/**
	 * Flips the box with the given id and returns its new state. It does not write TrafficConfig,
	 * so the caller must store the result.
	 */
	public final boolean toggleCheckBox(int checkBoxId) {
		SettingCheckBox checkBox = (SettingCheckBox) get(checkBoxId);
		checkBox.setChecked(!checkBox.getChecked());
		return checkBox.getChecked();
	}
}

/*
 * Toggles the auto cloud scan preference on each click of its settings row: it reads the stored
 * flag, shows the inverse on the clicked check box, then saves the inverse.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.component.ui.SettingCheckBox;

final class AutoCloudScanClickListener implements View.OnClickListener{

	final VirusSettingsFragment settings;
	final SettingDelegate binder;

	AutoCloudScanClickListener(VirusSettingsFragment set, SettingDelegate delegate){
		settings = set;
		binder = delegate;
	}

	@Override
	public void onClick(View v)
	{
		boolean autoCloudScan = VirusPrefs.isAutoCloudScan();
		// The clicked view must be a SettingCheckBox, or the cast throws.
		SettingDelegate.setCheckBoxChecked((SettingCheckBox)v, !autoCloudScan);
		VirusPrefs.setAutoCloudScan(!autoCloudScan);
	}
}

/*
 * Toggles the install monitoring preference on each click of its settings row: it reads the stored
 * flag, shows the inverse on the clicked check box, then saves the inverse.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.component.ui.SettingCheckBox;

final class TimingScanClickListener implements View.OnClickListener{

	final VirusSettingsFragment settings;
	final SettingDelegate binder;

	TimingScanClickListener(VirusSettingsFragment set, SettingDelegate delegate){
		settings = set;
		binder = delegate;
	}

	@Override
	public void onClick(View v)
	{
		boolean installMonitoring = VirusPrefs.isInstallMonitoring();
		SettingDelegate.setCheckBoxChecked((SettingCheckBox)v, !installMonitoring);
		VirusPrefs.setInstallMonitoring(!installMonitoring);
	}
}

/*
 * Toggles the database auto update preference on each click of its settings row: it reads the
 * stored flag, shows the inverse on the clicked check box, then saves the inverse.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.component.ui.SettingCheckBox;

final class AutoUpdateDbClickListener implements View.OnClickListener{

	final VirusSettingsFragment settings;
	final SettingDelegate binder;

	AutoUpdateDbClickListener(VirusSettingsFragment set, SettingDelegate delegate){
		settings = set;
		binder = delegate;
	}

	@Override
	public void onClick(View v)
	{
		boolean dbAutoUpdate = VirusPrefs.isDbAutoUpdate();
		SettingDelegate.setCheckBoxChecked((SettingCheckBox)v, !dbAutoUpdate);
		VirusPrefs.setDbAutoUpdate(!dbAutoUpdate);
	}
}

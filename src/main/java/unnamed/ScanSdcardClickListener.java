package unnamed;

import android.view.View;

import com.soldabex.safe.component.ui.SettingCheckBox;

/**
 * Toggles the SD card scan preference on each click of its settings row: it reads the stored flag,
 * shows the inverse on the clicked check box, then saves the inverse.
 */
final class ScanSdcardClickListener implements View.OnClickListener
{
	final VirusSettingsFragment settings;
	final SettingDelegate binder;

	ScanSdcardClickListener(VirusSettingsFragment set, SettingDelegate delegate){
		settings = set;
		binder = delegate;
	}

	@Override
	public void onClick(View v)
	{
		boolean scanSdCard = VirusPrefs.isScanSdCard();
		SettingDelegate.setCheckBoxChecked((SettingCheckBox)v, !scanSdCard);
		VirusPrefs.setScanSdCard(!scanSdCard);
	}
}

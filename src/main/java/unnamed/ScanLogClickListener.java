package unnamed;

import android.view.View;

import com.soldabex.safe.common.statistics.StatisticsType;

/**
 * Records a VirusLog statistics hit, then opens the scan log screen from the settings fragment's
 * activity when its row is clicked.
 */
final class ScanLogClickListener implements View.OnClickListener
{
	final VirusSettingsFragment settings;

	ScanLogClickListener(VirusSettingsFragment set){
		settings = set;
	}

	@Override
	public void onClick(View v)
	{
		StatisticsType.VirusLog.hit();
		IntentFactory.startActivity(settings.getActivity(), VirusLogFragment.class);
	}
}

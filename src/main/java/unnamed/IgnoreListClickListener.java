package unnamed;

import android.view.View;

import com.soldabex.safe.common.statistics.StatisticsType;

/**
 * Records a VirusIgnore statistics hit, then opens the ignore list screen from the settings
 * fragment's activity when its row is clicked.
 */
final class IgnoreListClickListener implements View.OnClickListener{

	final VirusSettingsFragment settings;

	IgnoreListClickListener(VirusSettingsFragment set){
		settings = set;
	}

	@Override
	public void onClick(View v)
	{
		StatisticsType.VirusIgnore.hit();
		IntentFactory.startActivity(settings.getActivity(), VirusIgnoreFragment.class);
	}
}

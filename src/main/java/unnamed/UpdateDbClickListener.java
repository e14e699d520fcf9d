/*
 * Starts a manual virus database update check. It records a statistics hit and shows a loading
 * dialog stored on the settings delegate. It then passes the checker an UpdateTimingCallback that
 * wraps an UpdateResultHandler, which later dismisses that dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.soldabex.safe.common.statistics.StatisticsType;

final class UpdateDbClickListener implements View.OnClickListener{
	
	final VirusSettingsFragment settings;
	
	UpdateDbClickListener(VirusSettingsFragment set){
		settings = set;
	}
	
	@Override
	public void onClick(View v)
	{
		StatisticsType.VirusUpdateDB.hit();
		final SettingDelegate binder = settings.delegate;
		// The delegate's attached context must be an Activity, or the cast throws.
		binder.dialog = LoadingDialogs.showLoadingDialogWithMessage((Activity) binder.getAttachedContext(), binder.getProxy().getString("av_setting_library_updating"));
		UpdateResultHandler callback = new UpdateResultHandler(settings);
		VirusDbUpdateChecker.checkUpdate(new UpdateTimingCallback(settings,callback));
	}
}

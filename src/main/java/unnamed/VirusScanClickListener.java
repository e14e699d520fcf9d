/*
 * Handles the scan screen's action button, whose meaning depends on its current label. The label
 * is compared with three skin strings. Cancel scanning stops the task, OK queries the sign score
 * and closes the activity, and clear collects the virus and dangerous results and passes them to
 * ThreatReportHelper.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.common.statistics.StatisticsType;

import java.util.ArrayList;
import java.util.List;

final class VirusScanClickListener implements View.OnClickListener
{
	final VirusFragmentBase fragment;
	final int buttonId;

	VirusScanClickListener(VirusFragmentBase frag, int bid) {
		fragment = frag;
		buttonId = bid;
	}

	@Override
	public void onClick(View v)
	{
		if (buttonId == v.getId()) {
			handleButtonClick(v);
		}
	}

	// 判断操作按钮当前显示的是否为指定字符串资源的文字
	private boolean buttonShows(String textName) {
		ScanProcessDelegate delegate = fragment.delegate;
		// A null skin string never matches. String.equals is true only when the label's
		// CharSequence is a String with the same characters.
		String text = delegate.getProxy().getString(textName);
		return text != null && text.equals(delegate.actionButton.getText());
	}

	private void handleButtonClick(View v) {
		final int id = v.getId();
		if (buttonId == id)
		{
			// The labels are checked in this order and at most one branch runs; a label that
			// matches none of them makes the click do nothing.
			if (buttonShows("av_cancel_scanning"))
			{
				((ThreatReportHelper) fragment.dataBinder).cancelTask();
				StatisticsType.VirusMainCancel.hit();
			}
			else if (buttonShows("av_btn_ok"))
			{
				// The score query reports back through the fragment's handler, and the activity is
				// finished immediately without waiting for it.
				SignScoreManager.getInstance().queryScore(fragment.handler, "1479092378075");
				fragment.getActivity().finish();
			}
			else if (buttonShows("av_btn_clear"))
			{
				StatisticsType.VirusMainOneKeyClear.hit();
				ThreatReportHelper helper = (ThreatReportHelper) fragment.dataBinder;
				ScanProcessDelegate delegate = fragment.delegate;
				ScanResultStore repository = ScanResultStore.getInstance();
				List<VirusAppEntity> viruses = repository.getVirusList();
				List<VirusAppEntity> dangers = repository.getDangerousList();
				// A new list takes the viruses first, then the dangerous apps, so addAll and clear
				// below leave the store's own lists untouched.
				List<VirusAppEntity> items = new ArrayList<>();
				items.addAll(viruses);
				items.addAll(dangers);
				// With confirmSuspectApps on, pseudo apps are left out and the suspect apps go to
				// a separate dialog. Otherwise pseudo apps are added to the list. In both paths,
				// showFirstThreat returning true ends the click before handleScanResults runs.
				if (AppConfig.confirmSuspectApps)
				{
					if (ThreatReportHelper.showFirstThreat(delegate, items)) {
						return;
					}
					ThreatReportHelper.handleScanResults(items);
					helper.showThreatDialog(delegate, repository.getSuspectList());
				}
				else
				{
					items.addAll(repository.getPseudoList());
					if (ThreatReportHelper.showFirstThreat(delegate, items)) {
						return;
					}
					ThreatReportHelper.handleScanResults(items);
				}
				items.clear();
			}
		}
	}
}

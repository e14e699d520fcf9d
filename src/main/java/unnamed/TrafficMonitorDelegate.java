/*
 * Owns the traffic-monitor views and fills them with data. updateRestInfo uses a given rest-info
 * entity. When passed null, it works out used, remaining and daily-affordable bytes from
 * TrafficConfig and the log lookup, then formats them into five text views. showCalibrateDialog
 * asks the user to accept a new package size. With no attached context it posts a notification
 * instead, whose PendingIntent reopens TrafficFragment with the same value so the dialog appears
 * there.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

public class TrafficMonitorDelegate extends BaseViewDelegate {

	public TextView restAmountView;

	public TextView restUnitView;

	public TextView todayUsedView;

	public TextView monthUsedView;

	public TextView dayAverageView;

	public PercentRelativeLayout monitorLayout;
	/**
	 * Request code for each calibrate PendingIntent. It rises per notification and wraps to 0 at
	 * Integer.MAX_VALUE. Distinct codes stop Android from reusing an earlier PendingIntent that
	 * carries an older value.
	 */
	private static int alertRequestCode = 0;

	@Override
	protected View getLayout() {
		return getProxy().inflateLayout("traffic_monitor_layout");
	}

	public final void updateRestInfo(CellularPackageRestInfoEntity packageRestInfo) {
		long packageTotalUsed = 0L;
		long currentDaySurpluseValue = 0L;
		long packageTotalRest = 0L;

		if (packageRestInfo == null) {
			long packageSum = TrafficConfig.getInstance().getPackageSum();

			// Used bytes come from log 0. Rest stays 0 when used meets or exceeds the package sum,
			// so it never goes negative.
			packageTotalUsed = LogLookup.DEFAULT_INSTANCE.getLog(0).mobile;
			if (packageSum > packageTotalUsed) {
				packageTotalRest = packageSum - packageTotalUsed;
			}

			// 本月剩余天数内的日均可用流量
			long currentTimeMillis = System.currentTimeMillis();
			long max = DateUtils.getMaxDayOfMonth(currentTimeMillis);
			long day = DateUtils.getDayOfMonth(currentTimeMillis);

			// The divisor counts the current day, and integer division truncates. With max 30 and
			// day 28 it is 3, so 3072 MB left gives 1024 MB a day. When day equals max the divisor
			// is 1.
			currentDaySurpluseValue = packageTotalRest / (max - day + 1);
		} else {
			packageTotalUsed = packageRestInfo.used;
			currentDaySurpluseValue = packageRestInfo.dailyAfford;
			packageTotalRest = packageRestInfo.rest;
		}

		// The first part goes to the amount view and the second to the unit view.
		String[] split = ByteSizeFormatter.formatBytesParts(packageTotalRest, null);
		String val1 = split[0];
		restAmountView.setText(val1);
		String val2 = split[1];
		restUnitView.setText(val2);

		long todayV7Uid = LogLookup.DEFAULT_INSTANCE.getLatestLog(0).mobile;
		TrafficConfig.getInstance();
		long v7CompatTimeBeyondToday = 0L;
		// The stored v7 day-used amount is added only while now is at or before the stored
		// "traffic_v7_compat" time. After that, or if it was never stored (default 0), only the
		// latest log counts.
		if (System.currentTimeMillis() <= TrafficConfig.prefs.getLong("traffic_v7_compat", 0L)) {
			v7CompatTimeBeyondToday = TrafficConfig.prefs.getLong("traffic_v7_day_used", 0L);
		}
		long todayUsedValue = todayV7Uid + v7CompatTimeBeyondToday; // 今日已用流量（含v7兼容部分）
		todayUsedView.setText(ByteSizeFormatter.formatBytes(todayUsedValue));
		monthUsedView.setText(ByteSizeFormatter.formatBytes(packageTotalUsed));
		dayAverageView.setText(ByteSizeFormatter.formatBytes(currentDaySurpluseValue));
	}

	public final void showCalibrateDialog(final TrafficBinder binder, final long packageSum) {
		Context context = getAttachedContext();
		// Without an attached context no dialog can be shown, so the user is notified instead.
		if (context == null) {
			Bundle bundle = new Bundle();
			bundle.putLong("traffic_calibrate_result", packageSum);
			Intent intent = ActivityNavigator.createIntentWithFlags(TrafficFragment.class, bundle, 0);
			if (alertRequestCode == Integer.MAX_VALUE) {
				alertRequestCode = 0;
			}
			PendingIntent pendIntent = PendingIntent.getActivity(AppHolder.getContext(), alertRequestCode++, intent, 0);
			SkinProxy skin = SkinManager.getProxy(AppHolder.getContext());
			NotificationUtils.notify2("traffic_alert_tag", 433, NotificationUtils.buildNotification(
				skin.getResourceId(SkinProxy.R2.drawable, "common_ic_logo"),
				skin.getString("traffic_setting_tag_notification"),
				String.format(skin.getString("traffic_calibrate_notification"), ByteSizeFormatter.formatBytes(packageSum)),
				pendIntent
			));
		} else {
			final LoadingDialogBuilder builder = new LoadingDialogBuilder(context);
			builder.setTitle(getProxy().getString("traffic_calibrate"));
			String calibrateConfirm = getProxy().getString("traffic_calibrate_confirm");
			String formattedPackageSizeString = ByteSizeFormatter.formatBytes(packageSum);
			builder.setMessage(String.format(calibrateConfirm, formattedPackageSizeString,
				ByteSizeFormatter.formatBytes(TrafficConfig.getInstance().getPackageSum())));
			builder.setPositiveButton(getProxy().getString("common_material_dialog_button_positive"), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new sum is stored first, so the rest info built with true and drawn next
					// reflects it.
					TrafficConfig.getInstance().setPackageSum(packageSum);
					CellularPackageRestInfoEntity cellularInfo = binder.getPackageRestInfo(true);
					updateRestInfo(cellularInfo);
					builder.dialog.dismiss();
				}
			});
			builder.setNegativeButton(getProxy().getString("common_material_dialog_button_negative"), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dialog.dismiss();
				}
			});
			builder.showSizedDialog();
		}
	}
}

/*
 * Traffic-monitor page that pairs a TrafficBinder for data with a TrafficMonitorDelegate for
 * views. onViewCreated links the delegate's text views and the binder's query callback. Taps on
 * three buttons lead to a plan-limit dialog, the cellular details page, or a phone calibration
 * flow that ends in an SMS query. Dialog results reach the binder through local Handlers whose
 * handleMessage is called directly, and the delegate then redraws the remaining-traffic figures.
 * onResume redraws those figures each time the page returns.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.module.traffic.presenter.TrafficSettingActivity;

import java.util.Locale;

public class TrafficFragment extends ToolbarFragment {
	/**
	 * View ids of the three buttons, resolved by name in onViewCreated; they stay 0 until then.
	 */
	int changePlanButtonId;
	int trafficListButtonId;
	int verifyButtonId;

	/**
	 * The fragment casts dataBinder back to TrafficBinder everywhere, so this must keep returning
	 * that type.
	 */
	@Override
	public final DataBinder createDataBinder() {
		return new TrafficBinder();
	}

	@Override
	public final boolean isAnimationEnabled() {
		return true;
	}

	@Override
	public final boolean isCacheEnabled() {
		return true;
	}

	@Override
	public final Drawable getToolbarIcon() {
		return SkinManager.getProxy(AppHolder.getContext()).getDrawable("common_ic_settings");
	}

	@Override
	public final String getTitle() {
		return SkinManager.getProxy(AppHolder.getContext()).getString("home_module_traffic_manager");
	}

	@Override
	public final boolean isToolbarEnabled() {
		return super.isToolbarEnabled();
	}

	/**
	 * LaunchFrame calls this for a tap on the toolbar's settings icon: it logs the statistic, then
	 * opens the settings screen on top of this page.
	 */
	@Override
	public final void onFirstVisible() {
		super.onFirstVisible();
		StatisticsType.TrafficSetting.hit();
		startActivity(new Intent(getActivity(), TrafficSettingActivity.class));
	}

	/**
	 * Every use of delegate in this class casts it to TrafficMonitorDelegate, so this must name
	 * that class.
	 */
	@Override
	protected final Class<TrafficMonitorDelegate> getDelegateClass() {
		return TrafficMonitorDelegate.class;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// getResourceId goes through delegate, so the delegate must already exist here. The ids
		// are set before super.onViewCreated because bindClickListeners copies them into its array
		// when it runs.
		changePlanButtonId = getResourceId("btn_traffic_change_suit");
		trafficListButtonId = getResourceId("btn_traffic_list");
		verifyButtonId = getResourceId("btn_traffic_verify");
		super.onViewCreated(view, savedInstanceState);
		TrafficMonitorDelegate monitorDelegate = (TrafficMonitorDelegate) delegate;
		// These public fields are set only here, so updateRestInfo must not run before
		// onViewCreated.
		monitorDelegate.restAmountView = (TextView) monitorDelegate.get(monitorDelegate.getProxy().getViewId("tv_traffic_rest_amount_value"));
		monitorDelegate.restUnitView = (TextView) monitorDelegate.get(monitorDelegate.getProxy().getViewId("tv_traffic_rest_amount_unit"));
		monitorDelegate.todayUsedView = (TextView) monitorDelegate.get(monitorDelegate.getProxy().getViewId("tv_traffic_today_used"));
		monitorDelegate.monthUsedView = (TextView) monitorDelegate.get(monitorDelegate.getProxy().getViewId("tv_traffic_month_used"));
		monitorDelegate.dayAverageView = (TextView) monitorDelegate.get(monitorDelegate.getProxy().getViewId("tv_traffic_day_average"));
		monitorDelegate.monitorLayout = (PercentRelativeLayout) monitorDelegate.get(monitorDelegate.getProxy().getViewId("prl_traffic_monitor"));
		TrafficBinder binder = (TrafficBinder) dataBinder;
		TrafficMonitorDelegate viewDelegate = (TrafficMonitorDelegate) delegate;

		if (viewDelegate != null) {
			// The callback is created only when a delegate exists. It gets both the binder and the
			// delegate, so query results can redraw the page.
			binder.callback = new TrafficQueryCallback(binder, viewDelegate);
		}

		if (getArguments() != null) {
			// -1 is the default when the key is absent and means no result. A value of 0 or more
			// opens the dialog only when it differs from the stored package sum. For example, 2 GB
			// passed while 1 GB is stored asks the user, while an equal value does nothing.
			long calibrateValue = getArguments().getLong("traffic_calibrate_result", -1L);
			if (calibrateValue >= 0L && TrafficConfig.getInstance().getPackageSum() != calibrateValue) {
				((TrafficMonitorDelegate) delegate).showCalibrateDialog((TrafficBinder) dataBinder, calibrateValue);
			}
		}
	}

	private int getResourceId(String strietId) {
		return ((TrafficMonitorDelegate)delegate).getProxy().getViewId(strietId);
	}

	@Override
	protected final void bindClickListeners() {
		((TrafficMonitorDelegate) delegate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int changePlanButtonId = TrafficFragment.this.changePlanButtonId;
				final int trafficListButtonId = TrafficFragment.this.trafficListButtonId;
				final int verifyButtonId = TrafficFragment.this.verifyButtonId;

				// 限额按钮
				if (v.getId() == changePlanButtonId) {
					StatisticsType.TrafficChangePlan.hit();
					// Read at tap time, in bytes, so the dialog hint shows the limit saved at that
					// moment.
					long totalSuit = ((TrafficBinder) dataBinder).getMonthlyLimit();
					final TrafficMonitorDelegate monitorDelegate = (TrafficMonitorDelegate) delegate;
					Context context = getContext();
					// The Handler serves only as a callback: the positive button calls
					// handleMessage directly on the UI thread. It passes the raw text under
					// "total" for the binder to store, then redraws from rest info built with
					// true.
					final Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							String msgStr = msg.getData().getString("total");
							((TrafficBinder)dataBinder).setMonthlyLimitMb(msgStr);
							((TrafficMonitorDelegate) delegate).updateRestInfo(((TrafficBinder)dataBinder).getPackageRestInfo(true));
						}
					};
					// getContext() is null when the fragment is detached; then no dialog opens,
					// though the statistic was already counted.
					if (context != null) {
						final LoadingDialogBuilder builder = new LoadingDialogBuilder(context);
						builder.setTitle(monitorDelegate.getProxy().getString("traffic_setting_title"));
						View dialogView = View.inflate(context, monitorDelegate.getProxy().getLayoutId("traffic_dialog_set_value"), null);
						final EditText planEdit = (EditText) dialogView.findViewById(monitorDelegate.getProxy().getViewId("traffic_et_plan"));
						// Bytes become megabytes with two decimals in float math, so 1073741824
						// bytes gives the hint 1024.00.
						planEdit.setHint(String.format(Locale.getDefault(), "%.2f", Float.valueOf(totalSuit / 1024.0F / 1024.0F)));
						builder.setCustomView(dialogView);
						builder.setPositiveButton(monitorDelegate.getProxy().getString("common_material_dialog_button_positive"), new View.OnClickListener() {
							@Override
							public void onClick(View button) {
								String total = planEdit.getText().toString();
								// Empty or unreadable input (such as ".") keeps the dialog open and shows
								// a toast. Otherwise the raw text is passed on unparsed.
								if (TextUtils.isEmpty(total)) {
									ToastManager.getInstance().showMessage("\u8bf7\u8f93\u5165\u5957\u9910\u9650\u989d");
								} else {
									try {
										Float.parseFloat(total);
									} catch (NumberFormatException e) {
										ToastManager.getInstance().showMessage("\u8bf7\u8f93\u5165\u5957\u9910\u9650\u989d");
										return;
									}
									// The dialog is dismissed before the handler runs, so it is
									// already closed even if saving throws.
									builder.dialog.dismiss();
									if (handler != null) {
										Bundle bundle = new Bundle();
										bundle.putString("total", total);
										Message message = new Message();
										message.setData(bundle);
										handler.handleMessage(message);
									}
								}
							}
						});
						builder.setNegativeButton(monitorDelegate.getProxy().getString("common_material_dialog_button_negative"), new View.OnClickListener() {
							@Override
							public void onClick(View button) {
								builder.dialog.dismiss();
							}
						});
						builder.showSizedDialog();
					}
				} else if (v.getId() == trafficListButtonId) {
					StatisticsType.TrafficDetail.hit();
					Intent intent = new Intent(getContext(), TabPageActivity.class);
					// The target page is passed by class for TabPageActivity to open, with a
					// skinned title.
					intent.putExtra("launchFragment", CellularManagerFragment.class);
					intent.putExtra("title_string", ((TrafficMonitorDelegate) delegate).getProxy().getString("cl_manager"));
					intent.setAction("sms_init_action");
					// The details page gets either the binder's SMS parse error or, when there is
					// none, the rest info built with false, never both.
					boolean isSmsBlockError = !TextUtils.isEmpty(((TrafficBinder)dataBinder).errorMessage);
					if (isSmsBlockError) {
						intent.putExtra("sms_parse_error_msg", ((TrafficBinder)dataBinder).errorMessage);
					} else {
						intent.putExtra("sms_package_info_entity", ((TrafficBinder)dataBinder).getPackageRestInfo(false));
					}
					startActivity(intent);
				} else if (v.getId() == verifyButtonId) {
					StatisticsType.TrafficVerify.hit();
					final TrafficMonitorDelegate monitorDelegate = (TrafficMonitorDelegate) delegate;
					final Context context = getContext();
					// Called directly like the plan handler. It gives the binder's syncTraffic the
					// confirmed number and the skin's text for a missing query code.
					final Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							((TrafficBinder) dataBinder).syncTraffic(msg.getData().getString("phone"),
								((TrafficMonitorDelegate) delegate).getProxy().getString("traffic_not_has_query_code"));
						}
					};
					if (context != null) {
						final LoadingDialogBuilder builder = new LoadingDialogBuilder(context);
						builder.setTitle(monitorDelegate.getProxy().getString("traffic_calibrate"));
						View dialogView = View.inflate(context, monitorDelegate.getProxy().getLayoutId("traffic_dialog_set_phone"), null);
						final EditText phoneEdit = (EditText) dialogView.findViewById(monitorDelegate.getProxy().getViewId("traffic_et_phone_num"));
						// Prefilled with the number DeviceInfo reads from the device; the hint
						// shows only when that is empty.
						phoneEdit.setText(DeviceInfo.getPhoneNumber(AppHolder.getContext()));
						phoneEdit.setHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
						builder.setCustomView(dialogView);
						builder.setPositiveButton(monitorDelegate.getProxy().getString("common_material_dialog_button_positive"), new View.OnClickListener() {
							@Override
							public void onClick(View button) {
								String input = phoneEdit.getText().toString();
								if (!TextUtils.isEmpty(input)) {
									// Validity is checked on the normalized form. An invalid
									// number shows a toast and keeps the dialog open.
									final String phone = PhoneNumbers.normalizeNumber(input);
									if (!new PhoneNumber(phone).valid) {
										ToastManager.getInstance().showMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
									} else {
										// Only a changed number clears the stored traffic query;
										// entering the same number again keeps it.
										if (!phone.equals(TrafficConfig.getInstance().getPhoneNumber())) {
											AppSettings.clearTrafficQuery();
										}
										TrafficConfig.getInstance().setPhoneNumber(phone);
										builder.dialog.dismiss();
										// The number is saved before the confirm dialog opens, so
										// cancelling the SMS step still keeps it.
										if (context != null) {
											// 确认发送查询短信
											final LoadingDialogBuilder confirmBuilder = new LoadingDialogBuilder(context);
											confirmBuilder.setTitle(monitorDelegate.getProxy().getString("app_name"));
											// The query code is read after any clearing above, so
											// the message shows the code as it stands now.
											confirmBuilder.setMessage(String.format(monitorDelegate.getProxy().getString("traffic_send_query_sms_tips"), AppSettings.getTrafficQueryCode()));
											confirmBuilder.setPositiveButton(monitorDelegate.getProxy().getString("common_material_dialog_button_positive"), new View.OnClickListener() {
												@Override
												public void onClick(View confirmButton) {
													confirmBuilder.dialog.dismiss();
													if (handler != null) {
														Bundle bundle = new Bundle();
														bundle.putString("phone", phone);
														Message message = new Message();
														message.setData(bundle);
														handler.handleMessage(message);
													}
												}
											});
											confirmBuilder.setNegativeButton(monitorDelegate.getProxy().getString("common_material_dialog_button_negative"), new View.OnClickListener() {
												@Override
												public void onClick(View confirmButton) {
													confirmBuilder.dialog.dismiss();
												}
											});
											confirmBuilder.showSizedDialog();
										}
									}
								} else {
									// Confirming an empty field clears the stored number and
									// refills the field from the device, leaving the dialog open.
									TrafficConfig.getInstance().setPhoneNumber("");
									String defaultPhone = DeviceInfo.getPhoneNumber(AppHolder.getContext());
									phoneEdit.setText(defaultPhone);
								}
							}
						});
						builder.setNegativeButton(monitorDelegate.getProxy().getString("common_material_dialog_button_negative"), new View.OnClickListener() {
							@Override
							public void onClick(View button) {
								builder.dialog.dismiss();
							}
						});
						builder.showSizedDialog();
					}
				}
			}
		}, new int[]{changePlanButtonId, trafficListButtonId, verifyButtonId});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the page redraws the figures from rest info built with false, skipped if
		// delegate or binder is missing.
		if (delegate != null && dataBinder != null) {
			((TrafficMonitorDelegate) delegate).updateRestInfo(((TrafficBinder)dataBinder).getPackageRestInfo(false));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

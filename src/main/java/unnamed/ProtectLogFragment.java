/*
 * Lists protection logs of one type, chosen by the subclass through getProtectType, grouped under
 * month header entries. reloadLogs runs a LoadLogsTask on the default TaskManager, whose compute
 * calls queryProtectLogs, and copies the result into the list the adapter shows. A reload happens
 * on every resume and on each "my_log_new_data" event. Tapping an entry offers actions by type: an
 * action sheet for net-safe and call logs, and a dialog for SMS logs, all carried out through
 * ProtectLogHandler.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;
import com.soldabex.safe.module.tpsafe.model.interfaces.ITpConfig;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ProtectLogFragment extends Fragment {
	ListView logListView;
	/**
	 * Backing list shared with logAdapter; reloadLogs refills it in place rather than replacing
	 * it.
	 */
	List<ProtectLogEntity> logEntries;
	ProtectLogAdapter logAdapter;
	private View emptyView;
	View loadingView;
	private TextView footerTimeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is registered here and removed in onDestroy, so new-data events also
		// trigger reloads while the fragment is stopped.
		EventBusHolder.getInstance().register(newDataListener);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
		return inflater.inflate(skinProxy.getLayoutId("common_public_fragment_layout"), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
		loadingView = view.findViewById(skinProxy.getId("load_layout"));
		emptyView = view.findViewById(skinProxy.getId("ll_no_content"));
		logListView = (ListView) view.findViewById(skinProxy.getId("lv_my_log"));

		logEntries = new ArrayList<>();
		logAdapter = new ProtectLogAdapter(getActivity(), getContext(), logEntries, null);
		logListView.setAdapter(logAdapter);
		// The ListView shows the empty view while the adapter has no entries.
		logListView.setEmptyView(emptyView);

		// The footer sits below the last entry and shows the first-launch time, formatted with the
		// yyyy_MM_dd__HH_mm pattern.
		View footView = skinProxy.inflateView("protect_history_list_foot");
		logListView.addFooterView(footView);
		footerTimeView = (TextView) footView.findViewById(skinProxy.getId("tv_foot_time"));
		String startTime = DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd__HH_mm, AppSettings.getFirstLaunchTime());
		footerTimeView.setText(startTime);

		logListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

				final ProtectLogEntity itemAtPosition = (ProtectLogEntity) parent.getItemAtPosition(position);
				// The footer is added without a data object, so tapping it yields null here and
				// does nothing.
				if (itemAtPosition == null) {
					return;
				}
				View reasonView = view.findViewById(skinProxy.getId("tv_intercept_reason"));
				// Action sheets anchor to the intercept reason when it is shown, and to the item
				// content otherwise.
				View anchorView = reasonView.getVisibility() == View.GONE ? view.findViewById(skinProxy.getId("tv_item_content")) : reasonView;
				final List<String> strings = new ArrayList<>();
				// A log has a single protectType, so at most one of the branches below runs. Other
				// types do nothing on tap.
				if (itemAtPosition.protectType == ProtectType.NETSAFE) {
					strings.add("删除");
					ActionSheet.show(anchorView, strings, new ActionSheetListener() {
						@Override
						public void onSelected(Object tag) {
							if (((String) tag).equals("删除")) {
								ProtectLogHandler.deleteLog(itemAtPosition);
							}
						}
					}, -2);
				}
				// Call logs cover both harassment and fraud entries, matching the merged query in
				// queryProtectLogs.
				if (itemAtPosition.protectType == ProtectType.HARASSCALL || itemAtPosition.protectType == ProtectType.SWINDLECALL) {
					strings.add("添加黑名单");
					strings.add("添加白名单");
					strings.add("删除");
					ActionSheet.show(anchorView, strings, new ActionSheetListener() {
						@Override
						public void onSelected(Object tag) {
							String keyName = (String) tag;
							if (keyName.equals("删除")) {
								ProtectLogHandler.deleteLog(itemAtPosition);
							} else if (keyName.equals("添加黑名单")) {
								ProtectLogHandler.getInstance().addToBlackList(itemAtPosition);
							} else if (keyName.equals("添加白名单")) {
								ProtectLogHandler.getInstance().addToWhiteList(itemAtPosition);
							}
						}
					}, -2);
				}
				//短信弹窗
				if (itemAtPosition.protectType == ProtectType.SPAMSMS || itemAtPosition.protectType == ProtectType.SWINDLESMS) {
					// The dialog uses the top activity's fragment manager, so that activity must
					// be a BaseActivity.
					BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
					ProtectLogDialog mobileDialogFragment = ProtectLogDialog.newInstance(itemAtPosition);

					mobileDialogFragment.listener = new ProtectLogListener() {
						@Override
						public void onAction(int action, ProtectLogEntity protectLogEntity) {
							// Dialog action codes are 0 blacklist, 1 whitelist, 2 pass the number,
							// body and date to insertSmsBlock with an SmsRestoreCallback, and 3
							// delete.
							switch (action) {
								case 0:
									ProtectLogHandler.getInstance().addToBlackList(protectLogEntity);
									break;
								case 1:
									ProtectLogHandler.getInstance().addToWhiteList(protectLogEntity);
									break;
								case 2:
									ProtectLogHandler handler = ProtectLogHandler.getInstance();
									handler.listManager.insertSmsBlock(protectLogEntity.swindle_number, protectLogEntity.smsBody, protectLogEntity.date, new SmsRestoreCallback(handler, protectLogEntity));
									break;
								case 3:
									ProtectLogHandler.deleteLog(protectLogEntity);
									break;
							}
						}
					};
					mobileDialogFragment.show(topActivity.getSupportFragmentManager(), "MobileDialog");
				}

			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		reloadLogs();
	}

	@Override
	public void onStop() {
		super.onStop();
		// ActionSheet.popup is shared static state, so closing it here keeps a sheet from staying
		// up after the fragment stops.
		if (ActionSheet.popup != null && ActionSheet.popup.isShowing()) {
			ActionSheet.popup.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// Needs the logAdapter created in onViewCreated. It releases the adapter's audio
		// controller, then unregisters the listener added in onCreate.
		logAdapter.audioController.release();
		EventBusHolder.getInstance().unregister(newDataListener);
		super.onDestroy();
	}

	protected abstract ProtectType getProtectType();

	private EventListener newDataListener = new EventListener() {
		@Override
		public String getEventName() {
			return "my_log_new_data";
		}

		@Override
		public void onEvent(Event event) {
			reloadLogs();
		}
	};

	// ---------------- 异步加载---------
	final void reloadLogs() {
		LoadLogsTask loadLogsTask = new LoadLogsTask(this);
		loadLogsTask.setCallback(new TaskCallback3() {
			@Override
			public void onResult(Object o) {
				// The adapter keeps the same list object, so reassigning entities and notifying
				// refreshes the rows.
				List<ProtectLogEntity> list = (List<ProtectLogEntity>) o;
				logEntries.clear();
				logEntries.addAll(list);
				logAdapter.entities = logEntries;
				logAdapter.notifyDataSetChanged();
				// The loading view is hidden either way; with no entries the list is hidden too.
				if (logEntries.size() > 0) {
					logListView.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
				} else {
					loadingView.setVisibility(View.GONE);
					logListView.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFailure(Throwable error) {

			}
		});
		TaskManager.getDefault().execute(loadLogsTask);
	}


	public static ArrayList<ProtectLogEntity> queryProtectLogs(ProtectType type) {
		// Cutoff timestamp in ms. Two months is 60 days (5,184,000,000 ms), and six months is
		// three times that, 180 days. Any other validity leaves 0, which is passed to the queries
		// as is.
		long inValidTime = 0;
		ITpConfig.InterceptLogValidity interceptLogValidity = TpSafeConfigImpl.getInstance().getInterceptLogValidity();
		switch (interceptLogValidity) {
			case TWO_MONTH:
				inValidTime = System.currentTimeMillis() - 60 * 24 * 3600 * 1000L;
				break;
			case SIX_MONTH:
				inValidTime = System.currentTimeMillis() - 60 * 24 * 3600 * 1000L * 3;
				break;
		}
		ArrayList<ProtectLogEntity> tempList = new ArrayList<>();
		ArrayList<ProtectLogEntity> resultValues = new ArrayList<>();
		// A null type returns every log, with no time cutoff and no separate heart-log queries.
		if (type == null) {
			tempList.addAll(ProtectLogManager.getInstance().queryAll());
		} else {
			tempList.addAll(ProtectLogManager.getInstance().queryByType(type, inValidTime));
			// Heart logs of the same type are added only when HeartPreferences reports first
			// register.
			if (HeartPreferences.getInstance().isFirstRegister()) {
				tempList.addAll(ProtectLogManager.getInstance().queryHeartByType(type, inValidTime));
			}
			// Harassment calls also pull in fraud calls, and spam SMS pulls in fraud SMS, so each
			// list shows both kinds.
			if (ProtectType.HARASSCALL == type) {
				tempList.addAll(ProtectLogManager.getInstance().queryByType(ProtectType.SWINDLECALL, inValidTime));
				if (HeartPreferences.getInstance().isFirstRegister()) {
					tempList.addAll(ProtectLogManager.getInstance().queryHeartByType(ProtectType.SWINDLECALL, inValidTime));
				}
			}
			if (ProtectType.SPAMSMS == type) {
				tempList.addAll(ProtectLogManager.getInstance().queryByType(ProtectType.SWINDLESMS, inValidTime));
				if (HeartPreferences.getInstance().isFirstRegister()) {
					tempList.addAll(ProtectLogManager.getInstance().queryHeartByType(ProtectType.SWINDLESMS, inValidTime));
				}
			}
		}
		String lastDate = null;
		// Entries are sorted by ProtectLogEntity's natural order. A header is then inserted
		// whenever an entry's yyyy_MM month differs from the previous entry's, so each month forms
		// one group only if the sort keeps it together. For example, two months in order give
		// header, entries, header, entries.
		Collections.sort(tempList);
		for (int i = 0; i < tempList.size(); i++) {
			ProtectLogEntity protectLogEntity = tempList.get(i);
			String currentDate = DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM, protectLogEntity.date);
			if (!currentDate.equals(lastDate)) {
				// A header entry carries only the date of the first entry in its month and
				// isHeader set to true.
				ProtectLogEntity timeEntity = new ProtectLogEntity();
				timeEntity.date = protectLogEntity.date;
				timeEntity.isHeader = true;
				resultValues.add(timeEntity);

				lastDate = currentDate;
			}
			resultValues.add(protectLogEntity);
		}
		return resultValues;
	}

	private final String addBlacklistLabel = "添加黑名单";
	private final String addWhitelistLabel = "添加白名单";
	private final String deleteLabel = "删除";
}

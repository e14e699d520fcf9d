/*
 * Shows the permissions granted to a paired contact as five SettingCheckBoxes plus one box that
 * covers them all, for the HeartEntity given to newInstance. onViewCreated finds or builds the
 * local ConnectSettingEntity for the number and follow phone. loadPermissionState then posts a
 * request and applies the server's flags and the record's waiting flags. A click marks its box as
 * waiting and reports the requested state to the host activity. Event bus listeners confirm single
 * changes or trigger a reload, and onDetach copies each box's waiting state into the record.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.component.ui.SettingCheckBox;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

public final class ICanPermissionFragment extends ToolbarFragment implements View.OnClickListener {
	/**
	 * The skin is looked up once, when the fragment is constructed, and is used to resolve the
	 * layout and view ids in this class.
	 */
	SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
	SettingCheckBox receiveFraudSetting;
	SettingCheckBox knowNetStateSetting;
	SettingCheckBox helpArrangeNetSetting;
	SettingCheckBox watchLocationSetting;
	SettingCheckBox watchTrafficPlanSetting;
	SettingCheckBox allICanPermissionSetting;
	/**
	 * Set to the host activity in onAttach and cleared in onDetach. onClick checks it for null
	 * before reporting a change.
	 */
	StateChangeListener settingChangeListener;
	HeartEntity heartEntity;
	/**
	 * Local record of which settings are waiting for the other side to confirm. It stays null when
	 * no HeartEntity was supplied.
	 */
	ConnectSettingEntity permissionRecord;
	@Override
	public Drawable getRightIcon() {
		// With skin backgrounds enabled, the right icon slot shows the skin's common layout
		// background drawable.
		if (AppConfig.useSkinBackground) {
			return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
		} else {
			return super.getRightIcon();
		}
	}

	/**
	 * The entity travels in the arguments bundle so it is restored with the fragment, and onCreate
	 * reads it back under the same key.
	 */
	public static ICanPermissionFragment newInstance(HeartEntity heartEntity) {
		ICanPermissionFragment fragment = new ICanPermissionFragment();
		Bundle args = new Bundle();
		args.putSerializable("heartEntity", heartEntity);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These listeners are registered before any view exists, so they can call
		// loadPermissionState while the boxes are still null. The null checks in that method cover
		// this case.
		EventBusHolder.getInstance().register(permissionChangedListener);
		EventBusHolder.getInstance().register(noSupportListener);
		if (getArguments() != null) {
			heartEntity = (HeartEntity) getArguments().getSerializable("heartEntity");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater().inflate(skinProxy.getLayoutId("hc_permission_ican_layout"), container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		receiveFraudSetting = (SettingCheckBox) view.findViewById(skinProxy.getId("cb_receive_he_fraud_setting"));
		knowNetStateSetting = (SettingCheckBox) view.findViewById(skinProxy.getId("cb_know_he_net_state_setting"));
		helpArrangeNetSetting = (SettingCheckBox) view.findViewById(skinProxy.getId("cb_help_he_arrange_net_setting"));
		watchLocationSetting = (SettingCheckBox) view.findViewById(skinProxy.getId("cb_watch_he_location_setting"));
		watchTrafficPlanSetting = (SettingCheckBox) view.findViewById(skinProxy.getId("cb_watch_he_traffic_plan_setting"));
		allICanPermissionSetting = (SettingCheckBox) view.findViewById(skinProxy.getId("cb_all_i_can_permission"));

		// When net control is hidden, this box is also left out of the combined all-permissions
		// state in updateCheckBox and loadPermissionState.
		helpArrangeNetSetting.setVisibility(AppConfig.hideNetControl ? View.GONE : View.VISIBLE);

		allICanPermissionSetting.setOnClickListener(this);
		receiveFraudSetting.setOnClickListener(this);
		knowNetStateSetting.setOnClickListener(this);
		helpArrangeNetSetting.setOnClickListener(this);
		watchLocationSetting.setOnClickListener(this);
		watchTrafficPlanSetting.setOnClickListener(this);
		if (heartEntity != null) {
			// The DAO singleton is created lazily, on first use.
			if (ConnectSettingDao.instance == null) {
				ConnectSettingDao.instance = new ConnectSettingDao();
			}
			permissionRecord = ConnectSettingDao.instance.findEntity(heartEntity.getNumber(), heartEntity.getFollowPhone());
			// With no stored record, a fresh one keyed by number and follow phone is used, so
			// later waiting flags have somewhere to be stored.
			if (permissionRecord == null) {
				permissionRecord = new ConnectSettingEntity();
				permissionRecord.phone = heartEntity.getNumber();
				permissionRecord.followPhone = heartEntity.getFollowPhone();
			}
		}
		// Called even when heartEntity is null. In that case it does nothing, and the boxes keep
		// their layout defaults.
		loadPermissionState();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof StateChangeListener) {
			settingChangeListener = (StateChangeListener) context;
		} else {
			// The host must implement StateChangeListener, because onClick reports every requested
			// change to it.
			throw new RuntimeException(context.toString() + " must implement OnConnectSettingItemChangeListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		settingChangeListener = null;
		Logger2.error("nemo", "save i can permission  detach  run ==============");
		// Runs only when a record exists and every box was bound. A box that is disabled is stored
		// as waiting.
		if (permissionRecord != null && receiveFraudSetting != null && knowNetStateSetting != null &&
				helpArrangeNetSetting != null && watchLocationSetting != null && watchTrafficPlanSetting != null) {
			permissionRecord.fraudReminderWait = !receiveFraudSetting.isEnabled();
			permissionRecord.knowNetWait = !knowNetStateSetting.isEnabled();
			permissionRecord.helpArrangeNetWait = !helpArrangeNetSetting.isEnabled();
			permissionRecord.seeLocationWait = !watchLocationSetting.isEnabled();
			permissionRecord.seeTrafficWait = !watchTrafficPlanSetting.isEnabled();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusHolder.getInstance().unregister(permissionChangedListener);
		EventBusHolder.getInstance().unregister(noSupportListener);
	}

	@Override
	public void onClick(final View view) {
		// A box is only marked and reported when NetworkGuard invokes onNetworkAvailable.
		NetworkGuard.runIfNetworkAvailable(new NetworkCallback() {
			@Override
			public void onNetworkAvailable() {
				// The settingType codes match permissionChangedListener: 0 all, 1 fraud reminder,
				// 2 net state, 3 arrange net, 4 location, 5 traffic plan.
				boolean currentState = false;
				int settingType = 0;
				if (view.getId() == skinProxy.getId("cb_receive_he_fraud_setting")) {
					settingType = 1;
					currentState = receiveFraudSetting.getChecked();
					// The checked state is read before the box is marked as waiting.
					// applyWaitingState builds its description from that same state, so an
					// unchecked box gets the pending turn-on text.
					applyWaitingState(receiveFraudSetting, true);
				} else if (view.getId() == skinProxy.getId("cb_know_he_net_state_setting")) {
					settingType = 2;
					currentState = knowNetStateSetting.getChecked();
					applyWaitingState(knowNetStateSetting, true);
				} else if (view.getId() == skinProxy.getId("cb_help_he_arrange_net_setting")) {
					settingType = 3;
					currentState = helpArrangeNetSetting.getChecked();
					applyWaitingState(helpArrangeNetSetting, true);
				} else if (view.getId() == skinProxy.getId("cb_watch_he_location_setting")) {
					settingType = 4;
					currentState = watchLocationSetting.getChecked();
					applyWaitingState(watchLocationSetting, true);
				} else if (view.getId() == skinProxy.getId("cb_watch_he_traffic_plan_setting")) {
					settingType = 5;
					currentState = watchTrafficPlanSetting.getChecked();
					applyWaitingState(watchTrafficPlanSetting, true);
				} else if (view.getId() == skinProxy.getId("cb_all_i_can_permission")) {
					settingType = 0;
					currentState = allICanPermissionSetting.getChecked();
					applyWaitingState(allICanPermissionSetting, true);
				}


				if (settingChangeListener != null) {
					// Reports the requested state, which is the opposite of what the box showed.
					// The box is not toggled here; it waits for permissionChangedListener to
					// confirm the change.
					settingChangeListener.onStateChanged(1, settingType, !currentState);
				}
			}
		});
	}


	/**
	 * Checking a box also hides its check control and disables it, while unchecking enables it
	 * again, so a granted permission cannot be clicked here. The all box is then recomputed from
	 * the individual boxes.
	 */
	final void updateCheckBox(SettingCheckBox checkBox, boolean state) {
		checkBox.setChecked(state);
		checkBox.setCheckBoxVisibility(!state);
		checkBox.setEnabled(!state);
		// The recompute is skipped until every box is bound, but the box passed in has already
		// been updated.
		if (receiveFraudSetting == null || knowNetStateSetting == null || helpArrangeNetSetting == null
				|| watchLocationSetting == null || watchTrafficPlanSetting == null || allICanPermissionSetting == null) {
			return;
		}
		boolean allStatus;
		// With net control hidden, the arrange-net box is ignored. For example, the other four
		// boxes checked and arrange-net unchecked still checks the all box.
		if (!AppConfig.hideNetControl) {
			allStatus = receiveFraudSetting.getChecked() && knowNetStateSetting.getChecked() && helpArrangeNetSetting.getChecked() &&
					watchLocationSetting.getChecked() && watchTrafficPlanSetting.getChecked();
		} else {
			allStatus = receiveFraudSetting.getChecked() && knowNetStateSetting.getChecked() &&
					watchLocationSetting.getChecked() && watchTrafficPlanSetting.getChecked();
		}

		allICanPermissionSetting.setChecked(allStatus);
		allICanPermissionSetting.setCheckBoxVisibility(!allStatus);
		allICanPermissionSetting.setEnabled(!allStatus);
	}

	/**
	 * With wait true, the box is disabled and given a description of the pending turn-off or
	 * turn-on. With wait false, the box is never enabled again; only contentView is hidden, so the
	 * enabled state stays whatever updateCheckBox last set.
	 */
	static void applyWaitingState(SettingCheckBox checkBox, boolean wait) {
		String waitingDescription = new StringBuilder("等待对方确认后").append(checkBox.getChecked() ? "关闭" : "开启").toString();
		checkBox.setEnabled(!wait && checkBox.isEnabled());
		if (wait) {
			checkBox.setContentDescription(waitingDescription);
		}else {
			checkBox.contentView.setVisibility(View.GONE);
		}
	}
	final void loadPermissionState() {
		if (heartEntity != null) {
			// The request identifies the pair by number and follow phone.
			String loadPermissionStateDescription = JsonRequestBuilder.buildFollowPairRequest(heartEntity.getNumber(), heartEntity.getFollowPhone());
			Logger2.error("nemo", "get i  permission argument========" + loadPermissionStateDescription);
			HttpClientHelper.postJson(loadPermissionStateDescription, new Callback() {
				@Override
				public void onSuccess2(Object oj) {
					JSONObject jsonObject1 = (JSONObject) oj;
					Logger2.error("nemo", "get i permission success========" + jsonObject1.toString());
					// 解析心之间详细信息
					HeartEntity entity = HeartResponseParser.getFirstHeart(jsonObject1);
					// A response without a heart entry keeps the previous entity, so the boxes are
					// refreshed from the last known flags.
					if (entity != null) {
						heartEntity = entity;
					}
					// The views may not be bound yet if an event started this load before
					// onViewCreated.
					if (receiveFraudSetting == null || knowNetStateSetting == null || helpArrangeNetSetting == null
							|| watchLocationSetting == null || watchTrafficPlanSetting == null) {
						return;
					}
					if (heartEntity != null) {
						updateCheckBox(receiveFraudSetting, heartEntity.isSwindleWarnState());
						updateCheckBox(knowNetStateSetting, heartEntity.isLookNetworkContentState());
						updateCheckBox(helpArrangeNetSetting, heartEntity.isNetworkControllerState());
						updateCheckBox(watchLocationSetting, heartEntity.isLookPlaceState());
						updateCheckBox(watchTrafficPlanSetting, heartEntity.isLookFlowState());
						if (!AppConfig.hideNetControl) {
							// The all box gets the AND of the displayed flags, leaving out the
							// net-controller flag when that box is hidden.
							updateCheckBox(allICanPermissionSetting, heartEntity.isSwindleWarnState() && heartEntity.isLookNetworkContentState() &&
									heartEntity.isNetworkControllerState() && heartEntity.isLookPlaceState() && heartEntity.isLookFlowState());
						} else {
							updateCheckBox(allICanPermissionSetting, heartEntity.isSwindleWarnState() && heartEntity.isLookNetworkContentState() &&
									heartEntity.isLookPlaceState() && heartEntity.isLookFlowState());
						}

					}
					// 按本地记录恢复等待对方确认的状态
					if (permissionRecord != null) {
						applyWaitingState(receiveFraudSetting, permissionRecord.fraudReminderWait);
						applyWaitingState(knowNetStateSetting, permissionRecord.knowNetWait);
						applyWaitingState(helpArrangeNetSetting, permissionRecord.helpArrangeNetWait);
						applyWaitingState(watchLocationSetting, permissionRecord.seeLocationWait);
						applyWaitingState(watchTrafficPlanSetting, permissionRecord.seeTrafficWait);
					}

				}

				@Override
				public void onError(Throwable e) {
					// A failed load only logs, and the boxes keep their current state.
					Logger2.error("nemo", "get Ta permission failed========" + e.getMessage());
				}
			}, null);
		}
	}
	private EventListener permissionChangedListener = new EventListener() {
		@Override
		public String getEventName() {
			return "event_name_permission_changed";
		}

		@Override
		public void onEvent(Event event) {
			// The params are [which, settingType, state]. Any value of which other than 1 only
			// triggers a full reload.
			int which = (Integer) event.getParams()[0];
			if (which != 1) {
				loadPermissionState();
				return;
			}
			int settingType = (int) event.getParams()[1];
			boolean state = (boolean) event.getParams()[2];
			SettingCheckBox currentCheckBox = null;

			switch (settingType) {
				// For the all setting, each individual box gets the new state, and every
				// updateCheckBox call recomputes the all box. The waiting state is then cleared on
				// all six boxes, the all box included.
				case 0:
					updateCheckBox( watchTrafficPlanSetting, state);
					updateCheckBox(watchLocationSetting, state);
					updateCheckBox(helpArrangeNetSetting, state);
					updateCheckBox(knowNetStateSetting, state);
					updateCheckBox(receiveFraudSetting, state);
					applyWaitingState(watchLocationSetting, false);
					applyWaitingState(watchTrafficPlanSetting, false);
					applyWaitingState(allICanPermissionSetting, false);
					applyWaitingState(helpArrangeNetSetting, false);
					applyWaitingState(knowNetStateSetting, false);
					applyWaitingState(receiveFraudSetting, false);
					return;
				case 1:
					currentCheckBox = receiveFraudSetting;
					break;
				case 2:
					currentCheckBox = knowNetStateSetting;
					break;
				case 3:
					currentCheckBox = helpArrangeNetSetting;
					break;
				case 4:
					currentCheckBox = watchLocationSetting;
					break;
				case 5:
					currentCheckBox = watchTrafficPlanSetting;
					break;
			}
			// An unknown type leaves currentCheckBox null and changes nothing. For a known type,
			// the waiting mark is cleared before the confirmed state is applied.
			if (currentCheckBox != null) {
				applyWaitingState(currentCheckBox, false);
				updateCheckBox(currentCheckBox, state);
			}
		}
	};

	private EventListener noSupportListener = new EventListener() {
		@Override
		public String getEventName() {
			return "permission_not_support";
		}

		@Override
		public void onEvent(Event event) {
			// Any non-null event reloads, which applies the server's states again and then the
			// recorded waiting flags.
			if (event != null) {
				loadPermissionState();
			}
		}
	};

}

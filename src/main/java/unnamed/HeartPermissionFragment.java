/*
 * Shows and edits which permissions the paired contact holds: five single switches plus an all
 * switch, with the arrange-network switch hidden when a global flag says so. Current states come
 * from a JSON post built from the pair's follow phone and number. They are reloaded when the view
 * is created and when bus events arrive. A click flips a switch, asks for confirmation when
 * granting, keeps the all switch consistent and reports the change to the host, which must
 * implement StateChangeListener. PermissionChangedListener also writes straight into the
 * package-visible switch fields.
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
import com.soldabex.safe.module.heartconnect.model.PermissionEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

public final class HeartPermissionFragment extends ToolbarFragment implements View.OnClickListener {

    /**
     * 收到诈骗提醒
     */
    SettingCheckBox fraudCheckBox;
    /**
     * 了解联网内容
     */
    SettingCheckBox netStateCheckBox;
    /**
     * 协助安排网络
     */
    SettingCheckBox arrangeNetCheckBox;
    /**
     * 查看位置
     */
    SettingCheckBox locationCheckBox;
    /**
     * 所有（he能）
     */
    SettingCheckBox allPermissionCheckBox;
    /**
     * 查看流量
     */
    SettingCheckBox trafficCheckBox;
    /**
     * 权限变化监听器
     */
    StateChangeListener listener;

    /**
     * The pair this screen edits, read from the arguments in onCreate. Its follow phone and number
     * key the request, and its follow role decides whether granted permissions may be turned off.
     */
    HeartEntity heartEntity;
    /**
     * Holds the last response parsed in refreshPermissions. It starts as an empty entity and is
     * replaced on each successful reload.
     */
    HeartEntity permissionEntity = new HeartEntity();

    /**
     * 权限变化事件侦听器
     */
    private EventListener permissionChangedListener = new PermissionChangedListener(this);
    /**
     * 权限不支持事件侦听器
     */
    private EventListener notSupportListener = new EventListener() {

        // Any non-null event under this name triggers a full reload of the states from the server.
        @Override
        public String getEventName() {
            return "permission_not_support";
        }

        @Override
        public void onEvent(Event event) {
            if (event != null) {
                refreshPermissions();
            }
        }
    };

    /**
     * Captured once at construction, so the ids looked up in onViewCreated and matched in onClick
     * come from the same skin.
     */
    private SkinProxy skinProxy;

    public HeartPermissionFragment() {
        skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
    }

    /**
     * 刷新权限状态
     */
    void refreshAllPermissionState() {
        // Views are checked first because this is also called from bus events, which can arrive
        // before onViewCreated binds the switches. The all switch is on only if every visible
        // switch is on. For example, with arrange-network hidden, four checked boxes are enough
        // even if its own box is off.
        if (fraudCheckBox != null && netStateCheckBox != null && arrangeNetCheckBox != null &&
                locationCheckBox != null && trafficCheckBox != null && allPermissionCheckBox != null) {
            if (!GlobalVar.hideArrangeNet) {
                allPermissionCheckBox.setChecked(fraudCheckBox.getChecked() && netStateCheckBox.getChecked() && arrangeNetCheckBox.getChecked()
                        && locationCheckBox.getChecked() && trafficCheckBox.getChecked());
            } else {
                allPermissionCheckBox.setChecked(fraudCheckBox.getChecked() && netStateCheckBox.getChecked() && locationCheckBox.getChecked()
                        && trafficCheckBox.getChecked());
            }
        }
    }

    @Override
    public Drawable getRightIcon() {
        Drawable right;
        // In embedded mode the right toolbar icon is the skin's common_layout_bg drawable.
        // Otherwise the base class icon is kept.
        if (AppConfig.isEmbedded) {
            SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
            right = skin.getDrawable("common_layout_bg");
        } else {
            right = super.getRightIcon();
        }

        return right;
    }

    public static HeartPermissionFragment newInstance(HeartEntity heartEntity) {
        HeartPermissionFragment fragment = new HeartPermissionFragment();

        Bundle args = new Bundle();
        // Passing the entity through the arguments lets the framework restore it when the fragment
        // is re-created.
        args.putSerializable("heartEntity", heartEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //订阅同步消息
        EventBusHolder.getInstance().register(permissionChangedListener);
        // Both listeners stay registered from onCreate until onDestroy, across view re-creation,
        // so events can arrive while no view is bound.
        EventBusHolder.getInstance().register(notSupportListener);

        // Without arguments heartEntity stays null, and refreshPermissions then does nothing.
        if (getArguments() != null)
            heartEntity = (HeartEntity) getArguments().getSerializable("heartEntity");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        // Inflates with the container as parent but not attached to it. The layout params come
        // from the layout, and the fragment manager adds the view itself.
        return skin.getLayoutInflater().inflate(skinProxy.getLayoutId("hc_permission_he_can_layout"), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fraudCheckBox = (SettingCheckBox) view.findViewById(skinProxy.getViewId("cb_receive_fruad_setting"));
        netStateCheckBox = (SettingCheckBox) view.findViewById(skinProxy.getViewId("cb_konw_net_state_setting"));
        arrangeNetCheckBox = (SettingCheckBox) view.findViewById(skinProxy.getViewId("cb_help_arrange_net_setting"));
        locationCheckBox = (SettingCheckBox) view.findViewById(skinProxy.getViewId("cb_watch_location_setting"));
        trafficCheckBox = (SettingCheckBox) view.findViewById(skinProxy.getViewId("cb_watch_traffic_plan_setting"));
        allPermissionCheckBox = (SettingCheckBox) view.findViewById(skinProxy.getViewId("cb_all_he_can_permission"));

        // Hiding this switch matches the rule that refreshAllPermissionState and
        // refreshPermissions use when computing the all switch.
        arrangeNetCheckBox.setVisibility(GlobalVar.hideArrangeNet ? View.GONE : View.VISIBLE);

        allPermissionCheckBox.setOnClickListener(this);
        fraudCheckBox.setOnClickListener(this);
        netStateCheckBox.setOnClickListener(this);
        arrangeNetCheckBox.setOnClickListener(this);
        locationCheckBox.setOnClickListener(this);
        trafficCheckBox.setOnClickListener(this);

        refreshPermissions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement StateChangeListener fails here at attach time with a
        // RuntimeException.
        if (context instanceof StateChangeListener) {
            listener = (StateChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConnectSettingItemChangeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. togglePermission checks for null, so dialog clicks after detach
        // report to no one.
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same two instances registered in onCreate, so no further events reach
        // this fragment.
        EventBusHolder.getInstance().unregister(permissionChangedListener);
        EventBusHolder.getInstance().unregister(notSupportListener);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view to a permission code: 1 fraud reminder, 2 network state, 3 arrange
        // network, 4 location, 5 traffic and 0 all. PermissionChangedListener switches on the same
        // codes.
        if (v.getId() == skinProxy.getViewId("cb_receive_fruad_setting")) {
            togglePermission(fraudCheckBox, PermissionEntity.ReceiveFraudReminder.getName(), 1);
        } else if (v.getId() == skinProxy.getViewId("cb_konw_net_state_setting")) {
            togglePermission(netStateCheckBox, PermissionEntity.KnowNetSafeState.getName(), 2);
        }

        if (v.getId() == skinProxy.getViewId("cb_help_arrange_net_setting")) {
            togglePermission(arrangeNetCheckBox, PermissionEntity.ArrangeNet.getName(), 3);
        }

        if (v.getId() == skinProxy.getViewId("cb_watch_location_setting")) {
            togglePermission(locationCheckBox, PermissionEntity.SeeLocation.getName(), 4);
        }

        if (v.getId() == skinProxy.getViewId("cb_watch_traffic_plan_setting")) {
            togglePermission(trafficCheckBox, PermissionEntity.SeeTraffic.getName(), 5);
        }

        if (v.getId() == skinProxy.getViewId("cb_all_he_can_permission")) {
            togglePermission(allPermissionCheckBox, "所有", 0);
        }

    }

    /**
     * Flips the switch first, then confirms or reports. A grant (switch now on) needs the pair and
     * opens a confirm dialog: confirm sets the box, or all five for code 0, and reports (2, code,
     * true); cancel flips the box back. A revoke reports (2, code, false) at once. Example:
     * location is off, a tap turns it on and opens the dialog, and cancel leaves it off with no
     * report.
     */
    private void togglePermission(final SettingCheckBox box, final String permissionName, final int permissionType) {
        // A one-element array lets the anonymous callback reassign the value.
        final boolean[] checked = {box.getChecked()};

        // 对方是父母时，已打开的权限不可以关闭
        if (checked[0] && "01".equals(heartEntity.getFollowRole())) {
            // Turning off a granted permission when the follow role is "01" shows a notice and
            // returns before any network check or state change.
            final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(getActivity());
            dialogBuilder.setMessage("不能关闭父母的权限");
            dialogBuilder.setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dialog.dismiss();
                }
            });
            dialogBuilder.showSizedDialog();
            return;
        }

        NetworkGuard.runIfNetworkAvailable(new NetworkCallback() {
            @Override
            public void run() {
                box.setChecked(!box.getChecked());
                checked[0] = box.getChecked();
                if (checked[0]) {
                    if (heartEntity != null) {
                        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(getActivity());
                        dialogBuilder.setTitle("授权提醒");
                        // The message names the contact by its stored setting name. It falls back
                        // to the raw follow phone when that name equals "陌生号码".
                        String followName = ConnectSettingStore.getSetting(heartEntity.getFollowPhone());
                        String context = "正在授予" +
                                ("陌生号码".equals(followName) ? heartEntity.getFollowPhone() : followName) + permissionName + "的权限，是否确认？";

                        dialogBuilder.setMessage(context);
                        dialogBuilder.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dialog.dismiss();
                                // For code 0 every single switch is set. The all box is already on
                                // from the earlier flip.
                                if (permissionType == 0) {
                                    fraudCheckBox.setChecked(true);
                                    netStateCheckBox.setChecked(true);
                                    arrangeNetCheckBox.setChecked(true);
                                    locationCheckBox.setChecked(true);
                                    trafficCheckBox.setChecked(true);
                                } else {
                                    box.setChecked(true);
                                    refreshAllPermissionState();
                                }
                                if (listener != null) {
                                    listener.onStateChanged(2, permissionType, true);
                                }
                            }
                        });
                        dialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dialog.dismiss();
                                // Reverts the earlier flip. No listener call is made.
                                box.setChecked(!box.getChecked());
                            }
                        });
                        dialogBuilder.showSizedDialog();
                    }
                } else {
                    // Revoking all clears every single switch. Revoking one only recomputes the
                    // all switch, which then turns off.
                    if (permissionType == 0) {
                        fraudCheckBox.setChecked(false);
                        netStateCheckBox.setChecked(false);
                        arrangeNetCheckBox.setChecked(false);
                        locationCheckBox.setChecked(false);
                        trafficCheckBox.setChecked(false);
                    } else {
                        refreshAllPermissionState();
                    }
                    if (listener != null) {
                        listener.onStateChanged(2, permissionType, false);
                    }
                }
            }
        });

    }

    /**
     * 获取Ta的权限
     */
    void refreshPermissions() {
        if (heartEntity == null) {
            return;
        }
        // Asks for the pair's permissions. On success the first entity in the response sets each
        // switch, and the all switch follows the same arrange-network rule as
        // refreshAllPermissionState. On failure it only logs, so the switches keep their states.
        String args = JsonRequestBuilder.buildFollowPairRequest(heartEntity.getFollowPhone(), heartEntity.getNumber());
        Logger2.debug("nemo", "get Ta permission argument========" + args);
        HttpClientHelper.postJson(args, new Callback() {
            @Override
            public void onSuccess2(Object data) {
                JSONObject j = (JSONObject) data;
                Logger2.debug("nemo", "get Ta permission success========" + j.toString());
                permissionEntity = HeartResponseParser.getFirstHeart(j);
                // Skips the update when the view is not bound yet or the parser gave null.
                if (fraudCheckBox != null && netStateCheckBox != null && arrangeNetCheckBox != null
                        && locationCheckBox != null && trafficCheckBox != null && permissionEntity != null) {
                    fraudCheckBox.setChecked(permissionEntity.isSwindleWarnState());
                    netStateCheckBox.setChecked(permissionEntity.isLookNetworkContentState());
                    arrangeNetCheckBox.setChecked(permissionEntity.isNetworkControllerState());
                    locationCheckBox.setChecked(permissionEntity.isLookPlaceState());
                    trafficCheckBox.setChecked(permissionEntity.isLookFlowState());

                    if (!GlobalVar.hideArrangeNet) {
                        boolean isAllChecked = permissionEntity.isSwindleWarnState() && permissionEntity.isLookNetworkContentState()
                                && permissionEntity.isNetworkControllerState() && permissionEntity.isLookPlaceState()
                                && permissionEntity.isLookFlowState();
                        allPermissionCheckBox.setChecked(isAllChecked);
                    } else {
                        boolean isAllChecked = permissionEntity.isSwindleWarnState() && permissionEntity.isLookNetworkContentState()
                                && permissionEntity.isLookPlaceState() && permissionEntity.isLookFlowState();
                        allPermissionCheckBox.setChecked(isAllChecked);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger2.debug("nemo", "get Ta permission failed========" + e.getMessage());
            }
        }, null);
    }

}

/*
 * Home screen fragment that pairs a HomeView delegate with a TrafficPackageBinder, casting both
 * back to those types wherever it uses them. onCreate registers two event-bus handlers, which
 * onDestroy unregisters: one rebuilds the views and reloads traffic data when login state changes,
 * the other toggles red dots by message key. onViewCreated builds the views, loads the cellular
 * package and, when a valid own phone number is stored, the traffic detail, then checks for a
 * one-time setting guide half a second later. One shared click listener routes each home control
 * either to a screen launched at its end or to a direct action such as a toast, a module start or
 * the phone-number dialog.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.home.common.setting_guide.OppoSettingGuideActivity;
import com.soldabex.safe.home.common.setting_guide.SettingGuideActivity;
import com.soldabex.safe.home.common.settings.ChargeLinkProvider;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

public class HomeFragment extends ToolbarFragment{

    /**
     * Rebuilds the views on a login change, then reloads the cellular package; the traffic detail
     * is fetched only when the event reports a login and a valid own number is stored.
     */
    private LoginStateChangeEvent innerEvent = new LoginStateChangeEvent(new ThemeListener() {

        @Override
        public void onChanged(boolean hasLogin) {
           // viewDelegate stays null until the delegate exists, so an event that arrives earlier
           // skips the view rebuild.
           if (viewDelegate != null){
               ((HomeView) viewDelegate).initViews(getActivity());
           }

            if (dataBinder != null && viewDelegate != null){//更新流量
                TrafficPackageBinder trafficPackageBinder = (TrafficPackageBinder) dataBinder;
                TrafficPackageBinder.loadCellularPackage((HomeView) viewDelegate);
                //刷新ui
                if (hasLogin && HeartPreferences.getInstance().hasValidSelfPhone()){
                    trafficPackageBinder.loadTrafficDetail((HomeView) viewDelegate);
                }
            } else {
                // With no binder or no view to refresh, the stored traffic query is cleared
                // instead.
                AppSettings.clearTrafficQuery();
            }
        }
    });
    /**
     * Maps a message key to its red dot; an empty key, a missing view or a key outside the four
     * listed is ignored. The keys match the ones HomeView.initViews reads from IconMessageStore,
     * so a dot set here agrees with the count read at init.
     */
    private RefreshUiMessageHandler redDotEventHandler = new RefreshUiMessageHandler(new RefreshUiListener() {
        @Override
        public void onRefresh(String key, boolean visible) {
            if (TextUtils.isEmpty(key) || viewDelegate == null) {
                return;
            }
            if ("msg_center".equals(key)) {
                ((HomeView) viewDelegate).setSystemMessageDotVisible(visible);
            } else if ("tp_safe_call".equals(key)) {
                ((HomeView) viewDelegate).setCallGuardDotVisible(visible);
            } else if ("tp_safe_sms".equals(key)) {
                ((HomeView) viewDelegate).setSmsGuardDotVisible(visible);
            } else if ("tp_safe_surf".equals(key)) {
                ((HomeView) viewDelegate).setNetGuardDotVisible(visible);
            }
        }
    });
    private int i = 0;

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Every cast of viewDelegate to HomeView in this class relies on this delegate type.
     */
    @Override
    protected final Class<HomeView> getDelegateClass() {
        return HomeView.class;
    }

    /**
     * Every cast of dataBinder to TrafficPackageBinder in this class relies on this binder type.
     */
    @Override
    public final DataBinder createDataBinder() {
        return new TrafficPackageBinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both handlers are registered before home_page_start is posted and stay registered until
        // onDestroy removes them.
        EventBusHolder.getInstance().register(innerEvent);
        EventBusHolder.getInstance().register(redDotEventHandler);
        EventBusHolder.getInstance().post(new Event("home_page_start"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Schedules the SMS check before the views are built and the traffic data is loaded below.
        AppNavigator.getInstance().scheduleHeartSmsCheck();
        ((HomeView) viewDelegate).initViews(getActivity());
        // Same load order as the login handler: the package first, then the traffic detail only
        // when a valid own number is stored.
        TrafficPackageBinder trafficPackageBinder = (TrafficPackageBinder) dataBinder;
        TrafficPackageBinder.loadCellularPackage((HomeView) viewDelegate);
        if (HeartPreferences.getInstance().hasValidSelfPhone()){
            trafficPackageBinder.loadTrafficDetail((HomeView) viewDelegate);
        }
        TrafficPackageBinder.requireLogin(getActivity());

        // After a 500 ms delay, each device check may launch its guide, but only while
        // shouldShowPhoneSettingGuide allows it; each branch records the guide as shown before
        // starting the activity.
        AppHolder.instance.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DeviceChecks.isHuawei() && AppSettings.shouldShowPhoneSettingGuide()) {
                    AppSettings.markPhoneSettingGuideShown();
                    Intent intent = new Intent(getContext(), SettingGuideActivity.class);
                    startActivity(intent);
                }
                if (DeviceChecks.isOppoR9m() && AppSettings.shouldShowPhoneSettingGuide()) {
                    AppSettings.markPhoneSettingGuideShown();
                    Intent intent = new Intent(getContext(), OppoSettingGuideActivity.class);
                    startActivity(intent);
                }
            }
        }, 500);
    }

    /**
     * One listener serves ten view ids. A branch either fills intent, which is started at the end,
     * or acts directly (toast, module start, dialog) and leaves intent null or returns early.
     */
    @Override
    protected final void bindClickListeners() {
        ((HomeView) viewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null unless a branch builds a screen to open; a null intent opens nothing.
                Intent intent = null;
                if(v.getId() == ((HomeView) viewDelegate).getProxy().getId("tv_login_and_query_traffic")){
                    // The register screen opens only when isFirstRegister() is false; otherwise
                    // the tap does nothing.
                    if (!HeartPreferences.getInstance().isFirstRegister()) {
                        intent = new Intent(getContext(), HeartUserRegisterActivity.class);
                    }
                } else if (v.getId() == ((HomeView) viewDelegate).getProxy().getId("iv_my")){

                    StatisticsType.MyInfo.hit();

                    // TabPageActivity receives the fragment class to host and the title resolved
                    // from the skin proxy.
                    intent = new Intent(getContext(), TabPageActivity.class);
                    intent.putExtra("launchFragment", MinePageFragment.class);
                    intent.putExtra("title", ((HomeView) viewDelegate).getProxy().getResource(SkinProxy.R2.string, "hc_mine"));
                } else if (v.getId() == ((HomeView) viewDelegate).getProxy().getId("layout_system_message")){

                    StatisticsType.MsgCenter.hit();

                    // Clears the message-center status and the msg_center icon message, the same
                    // key the red-dot handler uses, so the dot's source is reset when the center
                    // is opened.
                    AppSettings.setMsgCenterStatus(false);
                    ActivityNavigator.startActivity(getActivity(), MessageCenterFragment.class);
                    IconMessages.clearIconMessage("msg_center");
                } else if (v.getId() == ((HomeView) viewDelegate).getProxy().getId("layout_update")) {

                    StatisticsType.UpdateTrafficDetail.hit();

                    // With a valid number and a network, the icon spins and the detail reloads,
                    // returning early; with no network, a toast shows and intent stays null.
                    // Without a valid number, the phone dialog opens instead.
                    if(HeartPreferences.getInstance().hasValidSelfPhone()){
                        if (!Network.isNetworkConnected(getContext())) {
                            //检查网络
                            String toast = ((HomeView) viewDelegate).getProxy().getString("common_no_net_remind");
                            ToastManager.getInstance().showMessage(toast);
                        }else {
                            //刷新ui
                            ((HomeView) viewDelegate).setUpdating(true);
                            //刷新数据
                            ((TrafficPackageBinder) dataBinder).loadTrafficDetail((HomeView) viewDelegate);
                            return;
                        }
                    } else {
                       showPhoneNumberDialog();
                       return;
                    }
                }else if (v.getId() == ((HomeView) viewDelegate).getProxy().getId("layout_traffic_detail")){

                    StatisticsType.TrafficMealDetail.hit();


                    // The detail screen is always opened from this branch; the checks below only
                    // add data or show a toast.
                    intent = new Intent(getContext(), TabPageActivity.class);
                    intent.putExtra("launchFragment", CellularManagerFragment.class);
                    intent.putExtra("title", ((HomeView) viewDelegate).getProxy().getResource(SkinProxy.R2.string, "cl_manager"));

                    //跳转前检查数据 如无有效手机号 则跳转短信向导页
                    if (!HeartPreferences.getInstance().hasValidSelfPhone()){
                        intent.setAction("sms_init_action");

                        //未注册或短信解析异常
                        if (TextUtils.isEmpty(((TrafficPackageBinder) dataBinder).errorMessage)){
                            CellularPackageRestInfoEntity entity = PackageRestCache.getCurrentPackage();
                            if (entity != null){
                                intent.putExtra("sms_package_info_entity", entity);
                            }
                        } else {
                            intent.putExtra("sms_parse_error_msg", ((TrafficPackageBinder) dataBinder).errorMessage);
                        }
                    } else {
                        //检查网络
                        if (!Network.isNetworkConnected(getContext())) {
                            String toast = ((HomeView) viewDelegate).getProxy().getString("common_no_net_remind");
                            ToastManager.getInstance().showMessage(toast);
                        }
                    }
                }else if (v.getId() == ((HomeView) viewDelegate).getProxy().getId("layout_recharge")){

                    StatisticsType.TopUpHeart.hit();
                    // The network is checked first, so an offline tap only shows a toast, whatever
                    // the register state.
                    if (!Network.isNetworkConnected(getContext())) {
                        //检查网络
                        String toast = ((HomeView) viewDelegate).getProxy().getString("common_no_net_remind");
                        ToastManager.getInstance().showMessage(toast);
                        return;
                    }
                    if (!HeartPreferences.getInstance().isFirstRegister()) {
                        intent = new Intent(getContext(), HeartUserRegisterActivity.class);
                    } else {
                        // Both links are built from the stored own phone number; if either comes
                        // back empty, an error toast shows and no module starts.
                        String chargeUrl = ChargeLinkProvider.getChargePageUrl(HeartPreferences.getInstance().getSelfPhone());
                        String telephoneChargeUrl = ChargeLinkProvider.getFlowPageUrl(HeartPreferences.getInstance().getSelfPhone());
                        if (TextUtils.isEmpty(chargeUrl) || TextUtils.isEmpty(telephoneChargeUrl)) {
                            String chargeErrorMessage = ((HomeView) viewDelegate).getProxy().getString("charge_error");
                            ToastManager.getInstance().showMessage(chargeErrorMessage);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("chargeUrl", chargeUrl);
                            bundle.putString("telephoneChargeUrl", telephoneChargeUrl);
                            // Starts the recharge module with request code 0, passing both links
                            // in the bundle.
                            ModuleRegistryHolder.getRegistry().startModule(getActivity(), "moudle_traffic_recharge", 0, bundle);
                        }
                    }
                }else if (v.getId() == ((HomeView) viewDelegate).getProxy().getId("layout_mobile_guard")){

                    StatisticsType.log_call.hit();

                    // Call, SMS and net guard all start the same tp_safe module with request code
                    // 1134 and differ only in the index put in the bundle (0, 1 and 2). Without
                    // that module, a "will support" toast shows.
                    if (ModuleRegistryHolder.getRegistry().hasModule("tp_safe")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 0);
                        ModuleRegistryHolder.getRegistry().startModule(getActivity(), "tp_safe", 1134, bundle);
                    } else {
                        String message = ((HomeView) viewDelegate).getProxy().getString("common_will_support");
                        ToastManager.getInstance().showMessage(message);
                    }
                }else if (v.getId() == ((HomeView) viewDelegate).getProxy().getId("layout_sms_guard")){

                    StatisticsType.log_sms.hit();

                    if (ModuleRegistryHolder.getRegistry().hasModule("tp_safe")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 1);
                        ModuleRegistryHolder.getRegistry().startModule(getActivity(), "tp_safe", 1134, bundle);
                    } else {
                        String message = ((HomeView) viewDelegate).getProxy().getString("common_will_support");
                        ToastManager.getInstance().showMessage(message);
                    }
                }else if (v.getId() == ((HomeView) viewDelegate).getProxy().getId("layout_net_guard")){

                    StatisticsType.log_net.hit();

                    if (ModuleRegistryHolder.getRegistry().hasModule("tp_safe")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 2);
                        ModuleRegistryHolder.getRegistry().startModule(getActivity(), "tp_safe", 1134, bundle);
                    } else {
                        String message = ((HomeView) viewDelegate).getProxy().getString("common_will_support");
                        ToastManager.getInstance().showMessage(message);
                    }
                }else if (v.getId() == ((HomeView) viewDelegate).getProxy().getId("waveView")) {
                    // For a user whose isFirstRegister() is true, this builds the same detail
                    // intent as the traffic-detail branch, but records no statistics hit;
                    // otherwise it opens the register screen.
                    if (HeartPreferences.getInstance().isFirstRegister()) {
                        //跳转前检查数据 如无有效手机号 则跳转短信向导页
                        intent = new Intent(getContext(), TabPageActivity.class);
                        intent.putExtra("launchFragment", CellularManagerFragment.class);
                        intent.putExtra("title", ((HomeView) viewDelegate).getProxy().getResource(SkinProxy.R2.string, "cl_manager"));
                        if (!HeartPreferences.getInstance().hasValidSelfPhone()) {
                            intent.setAction("sms_init_action");
                            //未注册或短信解析异常
                            if (TextUtils.isEmpty(((TrafficPackageBinder) dataBinder).errorMessage)) {
                                CellularPackageRestInfoEntity entity = PackageRestCache.getCurrentPackage();
                                if (entity != null) {
                                    intent.putExtra("sms_package_info_entity", entity);
                                }
                            } else {
                                intent.putExtra("sms_parse_error_msg", ((TrafficPackageBinder) dataBinder).errorMessage);
                            }
                        } else {
                            //检查网络
                            if (!Network.isNetworkConnected(getContext())) {
                                String toast = ((HomeView) viewDelegate).getProxy().getString("common_no_net_remind");
                                ToastManager.getInstance().showMessage(toast);
                            }
                        }
                    } else {
                        intent = new Intent(getContext(), HeartUserRegisterActivity.class);
                    }
                }
                if(intent != null){
                    startActivity(intent);
                }
            }
        }, ((HomeView) viewDelegate).getProxy().getId("tv_login_and_query_traffic"),   //流量统计
                ((HomeView) viewDelegate).getProxy().getId("iv_my"),    //我的
                ((HomeView) viewDelegate).getProxy().getId("layout_system_message"),
                ((HomeView) viewDelegate).getProxy().getId("layout_update"),
                ((HomeView) viewDelegate).getProxy().getId("layout_traffic_detail"),
                ((HomeView) viewDelegate).getProxy().getId("layout_recharge"),
                ((HomeView) viewDelegate).getProxy().getId("layout_mobile_guard"),
                ((HomeView) viewDelegate).getProxy().getId("layout_sms_guard"),
                ((HomeView) viewDelegate).getProxy().getId("layout_net_guard"),
                ((HomeView) viewDelegate).getProxy().getId("waveView")
        );
        ((HomeView) viewDelegate).setOnClickListener(v -> EventBusHolder.getInstance().post(new Event("home_click", v.getId())), "home_main_internet_scan_vg");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registrations in onCreate, so the handlers are not called once the fragment
        // is destroyed.
        EventBusHolder.getInstance().unregister(innerEvent);
        EventBusHolder.getInstance().unregister(redDotEventHandler);
    }

    /**
     * 输入手机号弹窗
     */
    public final void showPhoneNumberDialog(){
        final LoadingDialogBuilder builder = new LoadingDialogBuilder(getContext());
        builder.setTitle(((HomeView) viewDelegate).getProxy().getString("traffic_calibrate"));
        View customView = View.inflate(getContext(), ((HomeView) viewDelegate).getProxy().getLayout
        ("traffic_dialog_set_phone"), null);
        final EditText text = (EditText) customView.findViewById(((HomeView) viewDelegate).getProxy().getId("traffic_et_phone_num"));
        text.setText(PackageRestCache.getDisplayPhone());

        text.setHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
        builder.setCustomView(customView);
        builder.setPositiveButton(((HomeView) viewDelegate).getProxy().getString("common_material_dialog_button_positive"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = text.getText().toString();
                if (TextUtils.isEmpty(phone)){
                   TrafficConfig.getInstance().setPhoneNumber("");
                    String number = PackageRestCache.getDisplayPhone();
                    if (!TextUtils.isEmpty(number)){//若有默认手机号  则显示
                        text.setText(number);
                    }
                } else {
                    // Validation, the change check and the saved value all use the normalized
                    // number.
                    phone = PhoneNumbers.normalizeNumber(phone);
                    if (!DeviceInfo.isValidPhoneNumber(phone)) {
                        ToastManager.getInstance().showMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
                    } else {
                        // Entering a different number than the stored one clears the old traffic
                        // query, so the results of one number are not shown for another.
                        if (!phone.equals(TrafficConfig.getInstance().getPhoneNumber())){
                            AppSettings.clearTrafficQuery();
                        }
                        //保存电话号码
                        TrafficConfig.getInstance().setPhoneNumber(phone);
                        builder.dialog.dismiss();
                        //发送查询短信
                        final String finalPhone = phone;
                        final LoadingDialogBuilder confirmBuilder = new LoadingDialogBuilder(getContext());
                        confirmBuilder.setTitle(((HomeView) viewDelegate).getProxy().getString("app_name"));
                        // The prompt shows the current traffic query number, read before the send
                        // button clears it.
                        confirmBuilder.setMessage(((HomeView) viewDelegate).getProxy().formatString("home_send_query_sms_tips", new Object[]{AppSettings.getTrafficQueryNumber()}));
                        confirmBuilder.setPositiveButton(((HomeView) viewDelegate).getProxy().getString("home_main_v3_send"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //发短信
                                confirmBuilder.dialog.dismiss();
                                // Clears the stored query code and number before loading the
                                // package info for the new phone.
                                AppSettings.setTrafficQueryCode("");
                                AppSettings.setTrafficQueryNumber("");
                                ((TrafficPackageBinder) dataBinder).loadPackageInfo((HomeView) viewDelegate, finalPhone);
                            }
                        });
                        confirmBuilder.setNegativeButton(((HomeView) viewDelegate).getProxy().getString("common_material_dialog_button_negative"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmBuilder.dialog.dismiss();
                            }
                        });

                        confirmBuilder.showSizedDialog();
                    }
                }
            }
        });
        builder.setNegativeButton(((HomeView) viewDelegate).getProxy().getString("common_material_dialog_button_negative"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dialog.dismiss();
            }
        });

        builder.showSizedDialog();
    }
}

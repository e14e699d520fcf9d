/*
 * Runs the care home screen: it builds a Baidu map and a pager of connected members inside the
 * delegate's views, and reloads the member list through HeartConnectDataBinder when an event
 * arrives, when the fragment resumes with a network, or when a retry is tapped. Five event-bus
 * listeners are registered in onCreate and unregistered in onDestroy, so they last as long as the
 * fragment, not just its view. The map view exists only between onViewCreated and onDestroyView,
 * and the fragment's lifecycle calls are forwarded to it. Taps on pager items, the add action and
 * item removal all go through one HeartEntityListener, and address refreshes go through a
 * throttled click handler on the update-time text.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.banner.IndicatorView;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.WrapContentViewPager;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;
import com.soldabex.safe.module.heartconnect.presenter.InitDateActivity;
import com.soldabex.safe.module.heartconnect.presenter.SubmitHeartConnectActivity;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;

/**
 * 功能：爱心关怀首页
 */
public class HeartConnectFragment2 extends ToolbarFragment {
    private HeaderIconReceiver headerIconReceiver = new HeaderIconReceiver();
    /**
     * 连接成功广播
     */
    private ConnectSuccessReceiver connectSuccessReceiver = new ConnectSuccessReceiver();
    /**
     * 取消关怀监听
     */
    private CancelConnectReceiver cancelReceiver = new CancelConnectReceiver();
    /**
     * 请求到地址后收到广播，更新地图
     */
    private AddressEventReceiver addressReceiver = new AddressEventReceiver();
    /**
     * Reloads the member list on a theme change, but is skipped while either the binder or the
     * delegate is null.
     */
    private LoginStateChangeEvent themeListener = new LoginStateChangeEvent(new ThemeListener() {
        @Override
        public void onThemeChanged(boolean hasTheme) {
            if (null != dataBinder && null != delegate) {
                ((HeartConnectDataBinder) dataBinder).loadConnectUsers((HeartConnectHomeDelegate) delegate);
            }
        }
    });

    /**
     * 上次手动刷新地址的时间
     */
    long lastClickTime;

    /**
     * Created in onViewCreated and set back to null in onDestroyView, so every lifecycle forward
     * below checks it for null first.
     */
    private MapView mapView;

    /**
     * Every cast of delegate and dataBinder in this class assumes the types returned by these two
     * methods.
     */
    @Override
    protected Class<HeartConnectHomeDelegate> getDelegateClass() {

        return HeartConnectHomeDelegate.class;
    }

    @Override
    public DataBinder createDataBinder() {

        return new HeartConnectDataBinder();
    }

    @Override
    public boolean isCacheEnabled() {

        return true;
    }

    @Override
    public Drawable getToolbarIcon() {
        // Icons and the title are looked up by resource name in the current skin on each call,
        // rather than read from fixed resources.
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        return proxy.getDrawable("common_ic_settings");
    }

    @Override
    public Drawable getLeftIcon() {
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        return proxy.getDrawable("common_ic_help");
    }

    @Override
    public void onFirstVisible() {
        // Compares against the literal text "null", not a null reference: any other stored value
        // opens HeartSettingFragment, and only that exact text opens the registration activity.
        if (!HeartPreferences.getInstance().getSelfPhone().equals("null")) {
            startActivity(ActivityNavigator.createIntentWithFlags(HeartSettingFragment.class, null, 0));
        } else {
            Intent intent = new Intent(getActivity(), HeartUserRegisterActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onVisibleChange() {
        // Opens the help page bundled in the app assets in the shared web-page activity, with
        // isSystemMessage set to false.
        Intent intent = new Intent(getContext(), CommonLoadUrlActivity.class);
        intent.putExtra("isSystemMessage", false);
        intent.putExtra("system_url", "file:///android_asset/html/heart_help.html");
        startActivity(intent);
    }

    @Override
    public String getTitle() {
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        return proxy.getString("hc_title");
    }

    @Override
    public Drawable getRightIcon() {
        // With the new-UI flag the right icon is the skin's "common_layout_bg" drawable; otherwise
        // the base class decides.
        if (AppConfig.useNewUi) {
            SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
            return proxy.getDrawable("common_layout_bg");
        } else {
            return super.getRightIcon();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each register here has a matching unregister of the same instance in onDestroy, so the
        // listeners stay active even while the fragment's view is destroyed and rebuilt.
        EventBusHolder.getInstance().register(themeListener);
        EventBusHolder.getInstance().register(addressReceiver);
        // 顶部按钮的状态改变
        EventBusHolder.getInstance().register(headerIconReceiver);
        // 连接成功通知
        EventBusHolder.getInstance().register(connectSuccessReceiver);
        // 取消关怀监听
        EventBusHolder.getInstance().register(cancelReceiver);
        // When the pullOnCreate flag is off, pullOmitPush runs here at creation; when it is on,
        // nothing is pulled at this point.
        if (!AppConfig.pullOnCreate) {
            ((HeartConnectDataBinder) dataBinder).pullOmitPush();
        }
        // addOwnConnect is static and runs only when isFirstRegister() is true.
        if (HeartPreferences.getInstance().isFirstRegister()) {
            HeartConnectDataBinder.addOwnConnect();
        }
    }

    @Override
    protected void initListeners() {
        // 无网络时，重试连接
        ((HeartConnectHomeDelegate) delegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached to every id in getNetBadViewIds(), but only a click on
                // the first id retries; clicks on the other ids do nothing.
                if (view.getId() == ((HeartConnectHomeDelegate) delegate).getNetBadViewIds()[0]) {
                    // A retry reloads the members and then refreshes the network-state view;
                    // without a connection it only shows a toast and leaves the view unchanged.
                    if (Network.isNetworkConnected(AppHolder.getContext())) {
                        ((HeartConnectDataBinder) dataBinder).loadConnectUsers((HeartConnectHomeDelegate) delegate);
                        ((HeartConnectHomeDelegate) delegate).refreshNetworkState();
                    } else {
                        ToastManager.getInstance().showMessage("请连接网络！");
                    }
                }
            }
        }, ((HeartConnectHomeDelegate) delegate).getNetBadViewIds());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HeartConnectHomeDelegate homeDelegate = (HeartConnectHomeDelegate) delegate;
        // Every view is found by its resource name through the delegate's skin proxy and stored on
        // the delegate; later code in this class reads these fields, e.g. adapter and
        // updateTimeText.
        FrameLayout mapLayout = (FrameLayout) homeDelegate.get(homeDelegate.getProxy().getId("mv_layout"));
        homeDelegate.viewPager = (WrapContentViewPager) homeDelegate.get(homeDelegate.getProxy().getId("vp_heart_content"));
        homeDelegate.indicatorView = (IndicatorView) homeDelegate.get(homeDelegate.getProxy().getId("view_bottom_dot"));
        homeDelegate.updateTimeText = (TextView) homeDelegate.get(homeDelegate.getProxy().getId("tv_fresh"));
        homeDelegate.contentLayout = (FrameLayout) homeDelegate.get(homeDelegate.getProxy().getId("layout_content"));
        homeDelegate.netBadView = (EmptyView) homeDelegate.get(homeDelegate.getProxy().getId("layout_net_bad"));
        homeDelegate.refreshNetworkState();
        homeDelegate.adapter = new HeartPagerAdapter();
        homeDelegate.viewPager.setAdapter(homeDelegate.adapter);
        homeDelegate.indicatorView.setupWithViewPager(homeDelegate.viewPager);
        // 初始化百度地图，关闭缩放、比例尺、俯视和旋转
        SDKInitializer.initialize(AppHolder.getContext());
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        options.overlookingGesturesEnabled(false);
        options.rotateGesturesEnabled(false);
        // The map view is added in code to the mv_layout frame instead of being inflated, so a new
        // one is made for each view and destroyed in onDestroyView.
        mapView = new MapView(homeDelegate.getAttachedContext(), options);
        mapLayout.addView(mapView);
        homeDelegate.baiduMap = mapView.getMap();
        // Starts at zoom level 6 before initMap runs its own setup.
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(6.0F);
        homeDelegate.baiduMap.setMapStatus(update);
        homeDelegate.initMap();

        HeartEntityListener listener = new HeartEntityListener() {
            @Override
            public void onItemSelected(HeartEntity entity) {
                // For preset members, the first tap always opens InitDateActivity and records the
                // tag as clicked. Later taps open SubmitHeartConnectActivity only when
                // isFirstRegister() is true; otherwise InitDateActivity opens again. Example: on
                // the first tap the tag is unclicked, so InitDateActivity opens and the tag is
                // marked; on a second tap with isFirstRegister() true, SubmitHeartConnectActivity
                // opens.
                if (entity.isInitData()) {
                    if (HeartInitDataProvider.isMemberClicked(entity.getInitDataTag()) && HeartPreferences.getInstance().isFirstRegister()) {
                        Intent intent = new Intent(getContext(), SubmitHeartConnectActivity.class);
                        intent.putExtra("userNick", entity.getFollowPhone());
                        intent.putExtra("initDataTag", entity.getInitDataTag());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), InitDateActivity.class);
                        intent.putExtra("initDataTag", entity.getInitDataTag());
                        intent.putExtra("toolbar_name", entity.getFollowPhone());
                        HeartInitDataProvider.markMemberClicked(entity.getInitDataTag());
                        startActivity(intent);
                    }

                } else {
                    StatisticsType.ProtectHistoryOther.hit();
                    // Clears the new-message flag on the entity itself before passing it to the
                    // history screen, so the adapter's copy also has the flag off.
                    entity.setHasNewMsg(false);
                    HeartProtectHistoryActivity.start(AppHolder.getContext(), entity);
                }
            }

            @Override
            public void onRefreshRequested() {
                StatisticsType.HeartConnectFriend.hit();
                if (Network.isNetworkConnected(AppHolder.getContext())) {
                    // When isFirstRegister() is true, the follow phones of all current pager
                    // entries are passed on; a missing or empty adapter gives an empty list, not
                    // null.
                    if (HeartPreferences.getInstance().isFirstRegister()) {
                        HeartConnectHomeDelegate currentDelegate = (HeartConnectHomeDelegate) delegate;
                        ArrayList<String> nicks = new ArrayList<>();
                        if (currentDelegate.adapter != null && currentDelegate.adapter.entries.size() != 0) {
                            for (HeartEntity item : currentDelegate.adapter.entries) {
                                nicks.add(item.getFollowPhone());
                            }
                        }
                        SubmitHeartConnectActivity.start(getContext(), nicks);
                    } else {
                        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(getContext());
                        dialogBuilder.setTitle(proxy.getString("hc_register_title"));
                        dialogBuilder.setMessage(proxy.getString("hc_register_message"));
                        // Both buttons dismiss the dialog themselves before doing anything else.
                        dialogBuilder.setPositiveButton(proxy.getString("hc_register"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dialog.dismiss();
                                if (AppConfig.useNewUi) {
                                    ActivityNavigator.startFromFragment(HeartConnectFragment2.this, new IntentProvider() {

                                        @Override
                                        public Intent toIntent() {
                                            Bundle bundle = new Bundle();
                                            // The new-UI path opens RegisterFragment2 through
                                            // ActivityNavigator with type 2 in the bundle; the old
                                            // path starts HeartUserRegisterActivity directly.
                                            bundle.putInt("type", 2);
                                            return ActivityNavigator.createIntentWithFlags(RegisterFragment2.class, bundle, 0);
                                        }
                                    });

                                } else {
                                    Intent intent = new Intent(getActivity(), HeartUserRegisterActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        dialogBuilder.setNegativeButton(proxy.getString("common_material_dialog_button_negative"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.showSizedDialog();
                    }
                } else {
                    ToastManager.getInstance().showMessage("请连接网络");
                }
            }

            @Override
            public void onItemRemoved(final HeartEntity entity) {
                // A null entity is ignored; presets and real connections get separate confirmation
                // dialogs.
                if (null != entity) {
                    if (entity.isInitData()) {
                        //弹出是否删除预设数据
                        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(getContext());
                        dialogBuilder.setTitle(((HeartConnectHomeDelegate) delegate).getProxy().getString("app_name"));
                        dialogBuilder.setMessage("确认删除预设数据?");
                        dialogBuilder.setPositiveButton(((HeartConnectHomeDelegate) delegate).getProxy().getString("common_material_dialog_button_positive"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (entity != null) {
                                    // Deleting a preset only marks its tag as deleted and removes
                                    // it from the delegate.
                                    HeartInitDataProvider.markMemberDeleted(entity.getInitDataTag());
                                    ((HeartConnectHomeDelegate) delegate).removeEntity(entity);
                                }
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.setNegativeButton(((HeartConnectHomeDelegate) delegate).getProxy().getString("common_material_dialog_button_negative"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.showSizedDialog();

                    } else {
                        //弹出是否取消连接
                        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(getContext());
                        dialogBuilder.setTitle(((HeartConnectHomeDelegate) delegate).getProxy().getString("app_name"));
                        dialogBuilder.setMessage("确认取消连接?");
                        dialogBuilder.setPositiveButton(((HeartConnectHomeDelegate) delegate).getProxy().getString("common_material_dialog_button_positive"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // cancelConnect is called with null as its first argument, and the
                                // entity is removed from the delegate within the same click.
                                new HeartConnectSettingBinder().cancelConnect(null, entity);
                                ((HeartConnectHomeDelegate) delegate).removeEntity(entity);
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.setNegativeButton(((HeartConnectHomeDelegate) delegate).getProxy().getString("common_material_dialog_button_negative"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.showSizedDialog();
                    }
                }
            }
        };
        HeartConnectHomeDelegate listDelegate = (HeartConnectHomeDelegate) delegate;
        // The item, add and remove callbacks reach this fragment only through this assignment on
        // the adapter.
        if (listDelegate.adapter != null && listener != null) {
            listDelegate.adapter.listener = listener;
        }
        ((HeartConnectHomeDelegate) delegate).updateTimeText.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                // A manual address refresh is allowed only when isFirstRegister() is true, and at
                // most once per five minutes.
                if (HeartPreferences.getInstance().isFirstRegister()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long clickTime = currentTimeMillis - lastClickTime;
                    // 1000 * 60 * 5 = 300000 ms. lastClickTime starts at 0, so the first click
                    // passes. If a click at T is followed by one at T+120000, the difference of
                    // 120000 is not above 300000, so the second click is rejected and
                    // lastClickTime stays T.
                    long clickInterval = 1000 * 60 * 5;
                    if (clickTime > clickInterval) {
                        //有效点击
                        lastClickTime = currentTimeMillis;
                        // The time is recorded before this check, so a skipped request still
                        // starts the five-minute wait. The current entries are passed, or null
                        // when the adapter is missing or empty.
                        if (null != dataBinder && null != delegate) {
                            HeartConnectHomeDelegate currentDelegate = (HeartConnectHomeDelegate) delegate;
                            ((HeartConnectDataBinder) dataBinder).requestAddresses(
                                    currentDelegate.adapter != null && currentDelegate.adapter.entries.size() != 0
                                            ? currentDelegate.adapter.entries : null);
                        }
                    } else {
                        Toast.makeText(getActivity(), "您的操作太过频繁，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请先登录心连心！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            // The resume, pause and destroy calls are forwarded so the MapView follows the
            // fragment's lifecycle; the null check skips them when no view exists.
            mapView.onResume();
        }
        // Each resume with a network reloads the members; a resume without one keeps what is
        // shown.
        if (Network.isNetworkConnected(AppHolder.getContext())) {
            ((HeartConnectDataBinder) dataBinder).loadConnectUsers((HeartConnectHomeDelegate) delegate);
        }
    }

    @Override
    public void onPause() {
        // The map is paused before super.onPause.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super.onDestroyView, while its parent layout still exists.
        if (mapView != null) {
            mapView.onDestroy();
            // Set to null so a later onResume or onPause without a new view does not touch the
            // destroyed map.
            mapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same five listener instances that onCreate registered.
        EventBusHolder.getInstance().unregister(themeListener);
        EventBusHolder.getInstance().unregister(addressReceiver);
        EventBusHolder.getInstance().unregister(headerIconReceiver);
        EventBusHolder.getInstance().unregister(connectSuccessReceiver);
        EventBusHolder.getInstance().unregister(cancelReceiver);
    }

    /**
     * 顶部头像获取成功或有新消息时，刷新首页
     */
    private class HeaderIconReceiver extends EventListener {
        @Override
        public String getEventKey() {
            return "heart_header_icon_success_or_new_msg";
        }

        @Override
        public void onEvent(Event event) {
            ((HeartConnectDataBinder) dataBinder).loadConnectUsers((HeartConnectHomeDelegate) delegate);
        }
    }

    /**
     * 更新首页
     */
    private class ConnectSuccessReceiver extends EventListener {
        @Override
        public String getEventKey() {
            return "heart_connect_success";
        }

        /**
         * Unlike most of the receivers here, this one also requires a non-null delegate; events
         * that arrive in any other foreground state are dropped, not deferred.
         */
        @Override
        public void onEvent(Event event) {
            // 仅在前台状态为 2 时刷新
            if (HeartConnectDataBinder.getForegroundState(AppHolder.getContext()) == 2 && null != delegate) {
                ((HeartConnectDataBinder) dataBinder).loadConnectUsers((HeartConnectHomeDelegate) delegate);
            }

        }
    }

    /**
     * 更新首页
     */
    private class CancelConnectReceiver extends EventListener {
        @Override
        public String getEventKey() {
            return "cancel_heart_connect";
        }

        /**
         * Reloads the whole member list rather than removing a single entity.
         */
        @Override
        public void onEvent(Event event) {
            ((HeartConnectDataBinder) dataBinder).loadConnectUsers((HeartConnectHomeDelegate) delegate);

        }
    }

    private class AddressEventReceiver extends EventListener {

        @Override
        public String getEventKey() {
            // HistoryAddressReceiver uses the same "heart_address" key, so one address event
            // reaches both receivers.
            return "heart_address";
        }

        @Override
        public void onEvent(Event event) {
            event.getArgs();
            // Redraws the map markers from the delegate's data, but only when a delegate is
            // present.
            if (null != delegate) {
                ((HeartConnectHomeDelegate) delegate).refreshMarkers();
            }
        }
    }
}

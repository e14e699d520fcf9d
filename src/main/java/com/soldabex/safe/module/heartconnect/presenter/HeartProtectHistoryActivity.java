/*
 * Shows the protection log of one connected contact and lets the user call them, request their
 * location, arrange their internet use or top up their phone. onCreate reads the contact from the
 * intent, registers event-bus listeners, wires the view delegate's widgets through the current
 * skin and installs the click handlers; onDestroy unregisters the same listeners. A location
 * request passes PermissionChecker, a 15-second throttle and an HTTP post. updateProtectLog writes
 * the result into the static currentLog, saves it and refreshes the list. Static accessors hand
 * the timer, entity and view to code outside this class.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.SwipeRefreshLayoutAndLoad;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.home.common.settings.ChargeLinkProvider;
import com.soldabex.safe.module.contacts.ContactsActivity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.PermissionEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.Callback;
import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.EventListener;
import unnamed.HeartConnectCache;
import unnamed.HeartPreferences;
import unnamed.HeartProtectHistoryView;
import unnamed.HeartResponseParser;
import unnamed.HistoryAddressReceiver;
import unnamed.HistoryCountDownTimer;
import unnamed.HttpClientHelper;
import unnamed.JsonRequestBuilder;
import unnamed.EmptyDataBinder2;
import unnamed.GuideManager;
import unnamed.LoadingDialogBuilder;
import unnamed.LogUtil;
import unnamed.ModuleRegistryHolder;
import unnamed.NotificationUtils;
import unnamed.PermissionChecker;
import unnamed.PermissionDeniedCallback;
import unnamed.PermissionGrantedCallback;
import unnamed.PhoneNumbers;
import unnamed.ProtectLogManager;
import unnamed.SkinManager;
import unnamed.TestDataGenerator;
import unnamed.ToastManager;

/**
 * 查看防护记录
 */
public class HeartProtectHistoryActivity extends BaseActivity<HeartProtectHistoryView, DataBinder> {
    /**
     * 请求地址的定位超时时间
     */
    long timeoutMillis;
    /**
     * 请求定位超时回调
     */
    private HistoryCountDownTimer timer;
    /**
     * 请求地址的超时倒计时集合
     */
    static List<HistoryCountDownTimer> timers = new ArrayList<HistoryCountDownTimer>();

    /**
     * 实体对象
     */
    HeartEntity heartEntity;
    /**
     * 是否销毁标志位
     */
    private boolean destroyed;
    /**
     * 记录当前防护记录
     */
    public static ProtectLogEntity currentLog = null;
    /**
     * 上次请求对方位置时间
     */
    long lastAddressRequestTime;

    /**
     * Listener for "get_heart_number". A non-empty number in the first event parameter is stored
     * as the reg name for this page's follow phone; an empty or null number is ignored. It is
     * registered and unregistered only when AppConfig.showCallDialog is set, so the flag must read
     * the same in onCreate and onDestroy.
     */
    private EventListener heartNumberReceiver = new EventListener() {
        @Override
        public String getName() {
            return "get_heart_number";
        }

        @Override
        public void onEvent(Event event) {
            String number = (String) event.getParams()[0];
            if (!TextUtils.isEmpty(number)) {
                HeartPreferences.getInstance().setRegName(heartEntity.getFollowPhone(), number);
            }
        }
    };

    /**
     * Bus listener built with this activity, with its behaviour in HistoryAddressReceiver. It is
     * registered in onCreate and unregistered in onDestroy along with the other listeners.
     */
    private HistoryAddressReceiver historyAddressReceiver = new HistoryAddressReceiver(this);

    /**
     * 记录新记录
     */
    private EventListener newLogReceiver = new EventListener() {
        @Override
        public String getName() {
            return "heart_new_log_come";
        }

        @Override
        public void onEvent(Event event) {
            if (event.getParams() != null) {
                ProtectLogEntity log = (ProtectLogEntity) event.getParams()[0];
                // A new log refreshes the list only when it belongs to the contact shown here and
                // the view still exists; logs for other contacts are dropped. The list reloads
                // from page 0.
                if (log.connect_number.equals(heartEntity.getFollowPhone()) && null != mViewDelegate) {
                    mViewDelegate.refreshLogs(HeartProtectHistoryActivity.this, heartEntity, 0);
                }
            }
        }
    };

    /**
     * 连线成功的广播接收
     */
    private EventListener connectSuccessReceiver = new EventListener() {
        @Override
        public String getName() {
            return "heart_connect_success";
        }

        @Override
        public void onEvent(Event event) {
            Object[] os = event.getParams();
            HeartEntity obj = null;
            if (os != null) {
                obj = (HeartEntity) os[0];
            }

            // When present, the first parameter is the contact whose connection just succeeded.
            // Its status and reg status are copied into this page's entity only if the follow
            // phones match, and the adapter is then pointed at the same entity.
            if (obj != null && obj.getFollowPhone().equals(heartEntity.getFollowPhone())) {
                heartEntity.setStatus(obj.getStatus());
                heartEntity.setRegStatus(obj.getRegStatus());
                mViewDelegate.adapter.heartEntity = heartEntity;
            }
            // An existing view is refreshed whatever contact the event carried: the connection
            // info is fetched again, the logs reload from page 0 and the connect state is redrawn.
            if (null != mViewDelegate) {
                refreshConnectInfo();
                mViewDelegate.refreshLogs(HeartProtectHistoryActivity.this, heartEntity, 0);
                mViewDelegate.updateConnectState(heartEntity);
            }
        }
    };

    /**
     * 处理权限变化的广播接收
     */
    private EventListener permissionChangeReceiver = new EventListener() {
        @Override
        public String getName() {
            return "event_name_heart_connect_permission_change";
        }

        @Override
        public void onEvent(Event eventValue) {
            // Needs a non-null event with at least one parameter and a loaded entity. The first
            // parameter is the phone whose permissions changed, and only a match with the follow
            // phone fetches the connection info again.
            if (eventValue != null && eventValue.getParams().length > 0 && heartEntity != null) {
                String number = (String) eventValue.getParams()[0];
                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(heartEntity.getFollowPhone()) && number.equals(heartEntity.getFollowPhone())) {
                    refreshConnectInfo();
                }
            }
        }
    };

    /**
     * Static accessors give code outside this class read and write access to the current timer and
     * read access to the entity.
     */
    public static HistoryCountDownTimer getTimer(HeartProtectHistoryActivity activity) {
        return activity.timer;
    }

    public static void setTimer(HeartProtectHistoryActivity activity, HistoryCountDownTimer timer) {
        activity.timer = timer;
    }

    public static HeartEntity getHeartEntity(HeartProtectHistoryActivity activity) {
        return activity.heartEntity;
    }

    /** The page's view, or null once it is gone (the three names are used by different callers). */
    public static HeartProtectHistoryView getDelegateForResume(HeartProtectHistoryActivity activity) {
        return activity.mViewDelegate;
    }

    public static HeartProtectHistoryView getDelegateForDestroy(HeartProtectHistoryActivity activity) {
        return activity.mViewDelegate;
    }

    public static HeartProtectHistoryView getDelegateForPermission(HeartProtectHistoryActivity activity) {
        return activity.mViewDelegate;
    }

    /**
     * 取消所有请求地址的超时倒计时
     */
    public static void cancelTimers(HeartProtectHistoryActivity activity) {
        LogUtil.print("tester", "timer size  " + timers.size());
        // Cancels every pending location timeout timer, skipping null slots, then empties the
        // shared list. The list is static, so timers started by any instance of this page are
        // stopped.
        for (int i = 0; i < timers.size(); i++) {
            HistoryCountDownTimer item = timers.get(i);
            if (item != null) {
                item.cancel();
            }
        }
        timers.clear();
    }

    @Override
    public DataBinder getDataBinder() {
        return new EmptyDataBinder2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map SDK is initialised with the application context before the base class setup runs
        // in super.onCreate.
        SDKInitializer.initialize(AppHolder.getContext());
        super.onCreate(savedInstanceState);
        // Cleared here and set in onDestroy. updateProtectLog reads it to decide whether a
        // finished result must be saved without a view.
        destroyed = false;
        // Each listener registered here is unregistered in onDestroy; the number listener is
        // handled under the same AppConfig flag in both places.
        EventBusHolder.getInstance().register(newLogReceiver);
        EventBusHolder.getInstance().register(historyAddressReceiver);
        EventBusHolder.getInstance().register(connectSuccessReceiver);
        EventBusHolder.getInstance().register(permissionChangeReceiver);
        if (AppConfig.showCallDialog) {
            EventBusHolder.getInstance().register(heartNumberReceiver);
        }

        NotificationUtils.sendCancelBroadcast("查看位置", 101);

        Intent intent = getIntent();
        // The contact arrives under "entities" or, as start() sends it, under "connect_user". One
        // of the two must hold a HeartEntity, because its follow phone is read further down.
        heartEntity = (HeartEntity) intent.getSerializableExtra("entities");
        if (heartEntity == null) {
            heartEntity = (HeartEntity) intent.getSerializableExtra("connect_user");
        }
        // mViewDelegate is used only after super.onCreate. The delegate receives the entity and
        // this activity before its first log load from page 0.
        HeartProtectHistoryView delegate = mViewDelegate;
        delegate.heartEntity = heartEntity;
        delegate.activity = this;
        delegate.refreshLogs(this, heartEntity, 0);
        AppHolder holder = AppHolder.instance;
        final SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        // Every widget is looked up by resource name through the current skin, so each skin's
        // layout must provide these names.
        delegate.statusView = delegate.get(proxy.getResId("ll_tip"));
        delegate.logs = new ArrayList<>();
        delegate.toolbar = (ToolBar) delegate.get(proxy.getResId("toolbar_protect_history"));
        delegate.toolbar.setRightIcon(proxy.getDrawable("common_ic_settings"));
        delegate.userInfoText = (TextView) delegate.get(proxy.getResId("tv_protect_user_info"));
        delegate.logList = (ListView) delegate.get(proxy.getResId("lv_protect_history"));
        delegate.findAddressText = (TextView) delegate.get(proxy.getResId("tv_find_address"));
        delegate.refreshLayout = (SwipeRefreshLayoutAndLoad) delegate.get(proxy.getResId("sw_rl_load"));
        delegate.emptyLayout = (RelativeLayout) delegate.get(proxy.getResId("ll_no_content"));
        delegate.number = heartEntity.getFollowPhone();
        delegate.footerView = proxy.inflate("protect_history_list_foot");
        // The footer shows how long protection has lasted. addFooterView is called before
        // setAdapter, which older Android ListView versions require.
        delegate.logList.addFooterView(delegate.footerView);
        delegate.footTimeText = (TextView) delegate.footerView.findViewById(proxy.getResId("tv_foot_time"));
        // 已连线取连线时间，否则取本地记录的时间，没有则记录当前时间
        long connectionTime;
        // Status "1" takes the connection time from the entity. For any other status the time
        // stored in preferences is used. If none is stored (0), the current time is saved, so a
        // first open at time T stores T and later opens read T back.
        if (heartEntity.getStatus().equals("1")) {
            connectionTime = heartEntity.getConnectionTime();
        } else {
            connectionTime = HeartPreferences.getInstance().getConnectionTime(heartEntity.getFollowPhone());
            if (connectionTime == 0L) {
                connectionTime = System.currentTimeMillis();
                HeartPreferences.getInstance().setConnectionTime(heartEntity.getFollowPhone(), connectionTime);
            }
        }
        DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd__HH_mm, connectionTime);
        delegate.logList.setAdapter(delegate.adapter);
        // The delegate handles both pull-to-refresh and load-more itself.
        delegate.refreshLayout.setOnRefreshListener(delegate);
        delegate.refreshLayout.setOnLoadListener(delegate);
        delegate.updateTitle();
        // The duration is measured against the current time and shown in the footer after the text
        // "已防护".
        delegate.protectDuration = delegate.getProtectDuration(System.currentTimeMillis());
        delegate.footTimeText.setText("已防护" + delegate.getProtectDuration(System.currentTimeMillis()));
        delegate.updateConnectState(heartEntity);
        delegate.refreshLayout.setColorSchemeColors(proxy.getColor("common_swipe_refresh"));
        ((ToolBar) mViewDelegate.get(proxy.getResId("toolbar_protect_history"))).setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                finish();
            }

            @Override
            public void onRightClicked() {
                // The settings icon opens ConnectSettingActivity only for status "1". For any
                // other status a toast says the other side has to agree first.
                StatisticsType.ProtectHistorySetting.hit();
                if (heartEntity != null) {
                    if (heartEntity.getStatus().equals("1")) {
                        Intent intent = new Intent(HeartProtectHistoryActivity.this, ConnectSettingActivity.class);
                        intent.putExtra("connectPerson", heartEntity);
                        startActivity(intent);
                    } else {
                        ToastManager.getInstance().showMessage("对方同意之后才能进行该操作");
                    }
                }
            }
        });
        AppHolder holder1 = AppHolder.instance;
        final SkinProxy proxy1 = SkinManager.getCurrentSkin(AppHolder.getContext());

        // One click handler serves the four action views whose ids are passed with it, and it
        // branches on the id of the clicked view.
        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // 电话回拨
                if (id == proxy1.getResId("tv_give_call")) {
                    StatisticsType.CallHeartObject.hit();
                    if (heartEntity != null) {
                        // With AppConfig.showCallDialog set, the user confirms or edits a number
                        // in a dialog before dialling. Without it, the follow phone is dialled
                        // directly.
                        if (AppConfig.showCallDialog) {
                            // 显示手机号码输入dialog
                            final LoadingDialogBuilder builder = new LoadingDialogBuilder(HeartProtectHistoryActivity.this);
                            AppHolder holder = AppHolder.instance;
                            View customView = SkinManager.getCurrentSkin(AppHolder.getContext()).inflate("hc_hear_call_dialog_layout");
                            builder.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name"));
                            final EditText edNumber = (EditText) customView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getResId("edit_number"));
                            // The field is pre-filled from the preference key made of the follow
                            // phone plus "regname". It stays empty when nothing is stored.
                            String usedNumber = HeartPreferences.getInstance().preferences.getString(heartEntity.getFollowPhone() + "regname", "");
                            if (!TextUtils.isEmpty(usedNumber)) {
                                edNumber.setText(usedNumber);
                            }
                            ImageView imgContact = (ImageView) customView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getResId("contact_img"));
                            // The contact icon opens the contacts page and closes this dialog.
                            imgContact.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 打开通讯录
                                    Intent intent = new Intent(HeartProtectHistoryActivity.this, ContactsActivity.class);
                                    startActivity(intent);
                                    builder.dialog.dismiss();
                                }
                            });
                            builder.setCustomView(customView);
                            builder.setPositiveButton("打电话", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String number = edNumber.getText().toString().trim();
                                    // An empty error text means the number passed
                                    // PhoneNumbers.getNumberError; only then is it saved for this
                                    // contact and dialled. Otherwise the error text is shown. The
                                    // dialog closes in both cases.
                                    String result = PhoneNumbers.getNumberError(number);
                                    if (TextUtils.isEmpty(result)) {
                                        // 保存电话号码
                                        HeartPreferences.getInstance().setRegName(heartEntity.getFollowPhone(), number);
                                        dialPhone(number);
                                    } else {
                                        ToastManager.getInstance().showMessage(result);
                                    }
                                    builder.dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dialog.dismiss();
                                }
                            });
                            builder.showSizedDialog();
                        } else {
                            dialPhone(heartEntity.getFollowPhone());
                        }
                    }
                }
                // 查看地址
                else if (id == proxy1.getResId("tv_find_address")) {
                    if (heartEntity != null) {
                        // A location lookup needs status "1" and a network connection. Each failed
                        // check shows a toast and sends no request.
                        if (heartEntity.getStatus().equals("1")) {
                            if (!Network.isNetworkConnected(getApplicationContext())) {
                                String text = proxy1.getString("common_no_net_remind");
                                ToastManager.getInstance().showMessage(text);
                            } else {
                                // PermissionChecker decides with this contact's SeeLocation
                                // permission. Granted leads to the request below; denied leads to
                                // an explanatory dialog.
                                PermissionChecker.checkPermission(
                                        heartEntity,
                                        false,
                                        PermissionEntity.SeeLocation,
                                        new PermissionGrantedCallback() {
                                            @Override
                                            public void onGranted() {
                                                // When isGuideInto() is true, no request is sent. A
                                                // fixed sample location log under
                                                // TestDataGenerator.testNumber1 is saved at once,
                                                // and a heart_address event is posted, as
                                                // updateProtectLog does for a result that arrives
                                                // after the page is gone. currentLog is cleared
                                                // right after saving, and the guide mask is
                                                // dismissed if one is shown.
                                                if (heartEntity.isGuideInto()) {
                                                    if (currentLog == null) {
                                                        currentLog = new ProtectLogEntity();
                                                        currentLog.protectType = ProtectType.SAFEADDRESS;
                                                        currentLog.date = System.currentTimeMillis();
                                                        currentLog.connect_number = TestDataGenerator.testNumber1;
                                                        currentLog.operatorType = 2;
                                                        currentLog.loaction_lat = 39.976562;
                                                        currentLog.loaction_log = 116.3451;
                                                        currentLog.content = "示例省示例市示例路1号";
                                                        currentLog.address = currentLog.content;

                                                        ProtectLogManager.getInstance().saveLog(currentLog);
                                                        currentLog = null;
                                                        // 发送地址消息给找开防护那边
                                                        Event event = new Event("heart_address");
                                                        event.params = new Object[]{heartEntity};
                                                        EventBusHolder.getInstance().post(event);

                                                        // 点击隐藏引导
                                                        if (GuideManager.currentMask != null) {
                                                            GuideManager.currentMask.dismiss();
                                                        }
                                                    }
                                                } else {
                                                    // 控制操作频率在15s
                                                    long currentRequestTime = System.currentTimeMillis();
                                                    // lastAddressRequestTime starts at 0, so the first
                                                    // click passes. If the last request was at 0 s, a
                                                    // click at 10 s gives 10000, which is not above
                                                    // 15000, so it is refused; a click at 16 s passes. A
                                                    // request that is still pending (currentLog not
                                                    // null) also blocks a new one.
                                                    if (currentRequestTime - lastAddressRequestTime > 15000L && currentLog == null) {
                                                        lastAddressRequestTime = currentRequestTime;
                                                        if (null != mViewDelegate) {
                                                            // Jumps the list to its last position before the
                                                            // pending entry is added.
                                                            mViewDelegate.logList.setSelection(mViewDelegate.adapter.getCount());
                                                        }

                                                        StatisticsType.GetHeartAddress.hit();
                                                        // 显示正在获取对方位置
                                                        updateProtectLog(HeartProtectHistoryActivity.this, 0);

                                                        // 发送找对方地址的消息
                                                        String selfPhone = HeartPreferences.getInstance().getSelfPhone();
                                                        // The request carries the own phone, the follow
                                                        // phone, the type "3" and the send time.
                                                        String jsonObject = JsonRequestBuilder.buildTargetRequest(selfPhone, heartEntity.getFollowPhone(),
                                                                "3", System.currentTimeMillis());
                                                        HttpClientHelper.postJson(jsonObject, new Callback<JSONObject>() {
                                                            @Override
                                                            public void onSuccess2(JSONObject json) {
                                                                // A missing or non-numeric status falls back to 0
                                                                // and so takes the waiting branch. Statuses 2, 3 and
                                                                // 4 end the attempt at once. Any other value, such
                                                                // as "1", means the answer comes later, so a
                                                                // 30-second countdown with 1-second ticks (30 ticks)
                                                                // starts.
                                                                String result = HeartResponseParser.getStatus(json);
                                                                int status = 0;
                                                                try {
                                                                    status = Integer.parseInt(result);
                                                                } catch (NumberFormatException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                if (status == 2) {
                                                                    // "接口返回执行失败,请重新定位"
                                                                    updateProtectLog(HeartProtectHistoryActivity.this, 2);
                                                                } else if (status == 3) {
                                                                    updateProtectLog(HeartProtectHistoryActivity.this, 3);
                                                                } else if (status == 4) {
                                                                    updateProtectLog(HeartProtectHistoryActivity.this, 4);
                                                                } else {
                                                                    // 这里是大概30秒返回
                                                                    timeoutMillis = 30 * 1000L;
                                                                    //设置每隔1秒回调一次
                                                                    timer = new HistoryCountDownTimer(HeartProtectHistoryActivity.this, timeoutMillis, 1000);
                                                                    // The timer is read back through getTimer and kept
                                                                    // in the static list, so cancelTimers can still stop
                                                                    // it after a later request replaces this field.
                                                                    getTimer(HeartProtectHistoryActivity.this).start();
                                                                    timers.add(getTimer(HeartProtectHistoryActivity.this));
                                                                }

                                                            }

                                                            @Override
                                                            public void onError(Throwable t) {
                                                                t.printStackTrace();
                                                                // A transport error is recorded the same way as a
                                                                // status 2 failure.
                                                                updateProtectLog(HeartProtectHistoryActivity.this, 2);
                                                            }
                                                        }, null);
                                                    } else {
                                                        // Reached when the last request is less than 15
                                                        // seconds old or an earlier one is still pending.
                                                        Toast.makeText(HeartProtectHistoryActivity.this, "您的操作太过频繁，请稍后再试！", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        },
                                        new PermissionDeniedCallback() {
                                            @Override
                                            public void onDenied() {
                                                // The denied dialog shows the skin's
                                                // hc_has_no_address_limit text and offers only a
                                                // dismiss button.
                                                String permissionTip = proxy1.getString("hc_has_no_address_limit");

                                                final LoadingDialogBuilder builder = new LoadingDialogBuilder(HeartProtectHistoryActivity.this);
                                                builder.setMessage(permissionTip);
                                                builder.setPositiveButton("我知道了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        builder.dialog.dismiss();
                                                    }
                                                });
                                                builder.showSizedDialog();
                                            }
                                        });
                            }
                        } else {
                            ToastManager.getInstance().showMessage("对方同意之后才能进行该操作");
                        }

                    }
                }
                // 安排上网
                else if (id == proxy1.getResId("tv_set_net")) {
                    StatisticsType.PlanHeartNet.hit();
                    if (heartEntity != null) {
                        if (heartEntity.getStatus().equals("1")) {
                            // Arranging internet needs the ArrangeNet permission. If granted,
                            // PlanInternetActivity opens with this contact.
                            PermissionChecker.checkPermission(
                                    heartEntity,
                                    false,
                                    PermissionEntity.ArrangeNet,
                                    new PermissionGrantedCallback() {
                                        @Override
                                        public void onGranted() {
                                            Intent intent = new Intent(HeartProtectHistoryActivity.this, PlanInternetActivity.class);
                                            intent.putExtra("connectPerson", heartEntity);
                                            startActivity(intent);
                                        }
                                    },
                                    new PermissionDeniedCallback() {
                                        @Override
                                        public void onDenied() {
                                            // When isGuideInto() is true, a denial shows nothing.
                                            // Otherwise a dialog shows the hc_has_no_net_limit
                                            // text.
                                            if (!heartEntity.isGuideInto()) {
                                                String permissionTip = proxy1.getString("hc_has_no_net_limit");

                                                final LoadingDialogBuilder builder = new LoadingDialogBuilder(HeartProtectHistoryActivity.this);
                                                builder.setMessage(permissionTip);
                                                builder.setPositiveButton("我知道了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        builder.dialog.dismiss();
                                                    }
                                                });
                                                builder.showSizedDialog();
                                            }
                                        }
                                    });
                        } else {
                            ToastManager.getInstance().showMessage("对方同意之后才能进行该操作");
                        }

                    }
                }
                // 充话费流量
                else if (id == proxy1.getResId("tv_give_traffic")) {
                    StatisticsType.TopUpHeart.hit();
                    // A top-up needs status "1" and a network connection.
                    if (!heartEntity.getStatus().equals("1")) {
                        ToastManager.getInstance().showMessage("对方同意之后才能进行该操作");
                    } else {
                        if (Network.isNetworkConnected(getApplicationContext())) {
                            if (heartEntity != null) {
                                // The charge page URL is built from the own phone, with the follow
                                // phone appended as a followPhone query parameter. The flow page
                                // URL uses only the own phone. Both go to the recharge module in a
                                // Bundle.
                                String chargeUrl = ChargeLinkProvider.getChargePageUrl(HeartPreferences.getInstance().getSelfPhone());
                                chargeUrl += "&followPhone=" + heartEntity.getFollowPhone();
                                String telephoneChargeUrl = ChargeLinkProvider.getFlowPageUrl(HeartPreferences.getInstance().getSelfPhone());
                                if (!TextUtils.isEmpty(chargeUrl) && !TextUtils.isEmpty(telephoneChargeUrl)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("chargeUrl", chargeUrl);
                                    bundle.putString("telephoneChargeUrl", telephoneChargeUrl);
                                    // AppConfig.useRechargeModule chooses which of the two module
                                    // names is opened.
                                    if (AppConfig.useRechargeModule) {
                                        ModuleRegistryHolder.getRegistry().openModule(HeartProtectHistoryActivity.this, "moudle_recharge", 0, bundle);
                                    } else {
                                        ModuleRegistryHolder.getRegistry().openModule(HeartProtectHistoryActivity.this, "moudle_traffic_recharge", 0, bundle);
                                    }
                                } else {
                                    AppHolder holder = AppHolder.instance;
                                    String msg = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("charge_error");
                                    ToastManager.getInstance().showMessage(msg);
                                }
                            } else {
                                AppHolder holder = AppHolder.instance;
                                String msg = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("common_no_net_remind");
                                ToastManager.getInstance().showMessage(msg);
                            }
                        }
                    }
                }
            }
        }, new int[]{proxy1.getResId("tv_give_call"), proxy1.getResId("tv_find_address"), proxy1.getResId("tv_set_net"), proxy1.getResId("tv_give_traffic")});
    }

    /**
     * 回拨电话
     *
     * @param phoneNumber 电话号码
     */
    private void dialPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialler with the number filled in. The user still places the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Writes the outcome of a location request into the shared static currentLog. On first use it
     * creates the log with the current time and this page's follow phone, so one request keeps a
     * single entry. State 0 marks it pending (operatorType 3); states 2, 3, 4 and 5 set a failure
     * reason (operatorType 2); any other state leaves the text unchanged. A non-zero state saves
     * the log and clears currentLog, which lets the next request past the throttle.
     */
    public static void updateProtectLog(HeartProtectHistoryActivity context, int state) {
        if (currentLog == null) {
            currentLog = new ProtectLogEntity();
            currentLog.protectType = ProtectType.SAFEADDRESS;
            currentLog.date = System.currentTimeMillis();
            currentLog.connect_number = context.heartEntity.getFollowPhone();
        }
        // Example: a click calls this with 0, so the list shows "正在获取对方位置..." without saving. When
        // the server then answers 4, the same entry, with its first date, becomes "对方不在线", is
        // saved, currentLog becomes null and locating is reset.
        if (state == 0) {
            currentLog.operatorType = 3;
            currentLog.content = "正在获取对方位置...";
            currentLog.address = "获取位置失败";
        } else if (state == 2) {
            currentLog.operatorType = 2;
            currentLog.content = "获取对方位置失败";
            currentLog.address = "获取位置失败";
        } else if (state == 3) {
            currentLog.operatorType = 2;
            currentLog.content = "没有获取对方位置权限";
            currentLog.address = "获取位置失败";
        } else if (state == 4) {
            currentLog.operatorType = 2;
            currentLog.content = "对方不在线";
            currentLog.address = "获取位置失败";
        } else if (state == 5) {
            currentLog.operatorType = 2;
            currentLog.content = "已转为离线任务，对方上线后即执行";
            currentLog.address = "获取位置失败";
        }

        // 页面已销毁时，直接存到数据库，并且发送地址消息
        if (context.destroyed && state != 0) {
            ProtectLogManager.getInstance().saveLog(currentLog);
            currentLog = null;

            Event event = new Event("heart_address");
            event.params = new Object[]{context.heartEntity};
            EventBusHolder.getInstance().post(event);
        }
        // While a view exists, a final state is saved and the delegate's locating flag is cleared.
        // The list reloads from page 0 in every case, so a pending entry shows as well.
        if (null != context.mViewDelegate) {
            HeartProtectHistoryView delegate = context.mViewDelegate;
            ProtectLogEntity log = currentLog;
            HeartEntity entity = context.heartEntity;
            if (state != 0) {
                ProtectLogManager.getInstance().saveLog(log);
                currentLog = null;
                delegate.locating = false;
            }
            delegate.refreshLogs(context, entity, 0);
        }
    }

    @Override
    protected Class<HeartProtectHistoryView> getViewDelegateClass() {
        return HeartProtectHistoryView.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is redrawn each time the page returns. The connection info is fetched again
        // only when isGuideInto() is false.
        mViewDelegate.updateTitle();
        // 如果是小助手则不处理
        if (heartEntity != null && !heartEntity.isGuideInto()) {
            refreshConnectInfo();
        }
    }

    public static void start(Context context, HeartEntity heartEntity) {
        Intent intent = new Intent(context, HeartProtectHistoryActivity.class);
        intent.putExtra("connect_user", heartEntity);
        // FLAG_ACTIVITY_NEW_TASK lets a caller start this page from a non-Activity context. The
        // contact travels under "connect_user".
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The view is torn down first. Then destroyed is set, so later location results take the
        // no-view path in updateProtectLog.
        if (null != mViewDelegate) {
            mViewDelegate.destroy();
        }
        destroyed = true;
        // The cache flag for this contact is cleared and its new-message mark is reset. The header
        // event carries the updated entity to other listeners.
        HeartConnectCache.getInstance().setFlag(heartEntity.getFollowPhone(), false);
        if (heartEntity != null) {
            heartEntity.setHasNewMsg(false);
            Event event = new Event("heart_header_icon_success_or_new_msg");
            event.params = new Object[]{heartEntity};
            EventBusHolder.getInstance().post(event);
        }
        HeartConnectCache.getInstance().refreshCount();
        HeartConnectCache.getInstance().refreshCount();
        // Unregisters the listeners that onCreate registered, with the number listener again tied
        // to AppConfig.showCallDialog.
        EventBusHolder.getInstance().unregister(newLogReceiver);
        EventBusHolder.getInstance().unregister(historyAddressReceiver);
        EventBusHolder.getInstance().unregister(connectSuccessReceiver);
        EventBusHolder.getInstance().unregister(permissionChangeReceiver);
        if (AppConfig.showCallDialog) {
            EventBusHolder.getInstance().unregister(heartNumberReceiver);
        }
        // When isGuideInto() is true, the sample logs saved under TestDataGenerator.testNumber1
        // are deleted as the page closes.
        if (heartEntity.isGuideInto()) {
            ProtectLogManager.getInstance().clearLogs(TestDataGenerator.testNumber1);
        }

        super.onDestroy();
    }

    /**
     * 刷新连线和信息
     */
    final void refreshConnectInfo() {
        if (heartEntity != null) {
            // Posts a follow-pair request with the entity's number and follow phone. On success,
            // the first contact parsed from the reply replaces heartEntity; a reply without one
            // keeps the old entity. Errors are ignored, so the page keeps what it had.
            String jsonObject = JsonRequestBuilder.buildFollowPairRequest(heartEntity.getNumber(), heartEntity.getFollowPhone());
            HttpClientHelper.postJson(jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess2(JSONObject json) {
                    HeartEntity temp = HeartResponseParser.getFirstHeart(json);
                    if (null != temp) {
                        heartEntity = temp;
                    }
                }

                @Override
                public void onError(Throwable t) {

                }
            }, null);
        }
    }
}

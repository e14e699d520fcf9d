/*
 * Home screen fragment with no toolbar, built on a HomeMainView delegate and a HomeViewBinder.
 * onCreate posts a home-start event and schedules a polling task. The task posts the stored self
 * phone number and turns each returned item into a push message dispatched through the push
 * service. After a short delay, onCreate may also open a device-specific settings guide. Each tile
 * click records a statistics hit, then opens an activity directly or goes through openFeature,
 * which consults the module registry. onResume refreshes the usage-day count, and onDestroy
 * cancels the polling task by the name it was scheduled under.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.home.common.onekeycheck.presenter.PhonePhysicalActivity;
import com.soldabex.safe.home.common.setting_guide.OppoSettingGuideActivity;
import com.soldabex.safe.home.common.setting_guide.SettingGuideActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 首页
public class MasterHomeFragment extends ToolbarFragment<HomeMainView, DataBinder> {

    /**
     * Items from the latest poll response. Each successful poll replaces this with a fresh list,
     * written from inside the HTTP success callback.
     */
    List<ItemInfo> messages;
    @Override
    public final boolean isToolbarEnabled() {
        return false; // 主界面没有Toolbar
    }

    @Override
    protected final Class<HomeMainView> getDelegateClass() {
        return HomeMainView.class;
        // 返回这个界面对应的视图代理类, 代理类里有绑定的视图
    }

    @Override
    public final DataBinder createDataBinder() {
        return new HomeViewBinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted on every onCreate, so a recreated fragment announces the home page start again.
        EventBusHolder.getInstance().post(new Event("home_page_start"));
        // 每10分钟定时轮询一次消息
        PeriodicTaskScheduler.instance.schedule("ten_minute_task", 10L, 26L, new Runnable() {
            @Override
            public final void run() {
                // Each run reads the stored self phone number again, so a changed number is used
                // from the next poll on.
                String postPhone = HeartPreferences.getInstance().getSelfPhone();
                JSONObject jsonObject = PhoneRequestBuilder.buildRequest(postPhone);
                HttpClientHelper.postJson(jsonObject, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject o) {
                        Logger2.debug("MasterHomeFragment", "onSuccess: " + o.toString());
                        try {
                            messages = new ArrayList<>();
                            messages.clear();
                            // When the parser returns null, the list stays empty and the size
                            // check below skips all dispatching.
                            List<ItemInfo> data = ItemListParser.parseItems(o);
                            if (data != null) {
                                messages.addAll(data);
                            }

                            if (messages != null && messages.size() > 0) {
                                for (final ItemInfo item : messages) {
                                    // Each item's summary must be JSON text. A summary that fails
                                    // to parse throws, lands in the catch below, and stops the
                                    // remaining items of that response from being dispatched.
                                    final JSONObject payload = new JSONObject(item.summary);
                                    // The wrapper supplies the parsed summary as the payload, the
                                    // item title as the action and the fixed string "polling" as
                                    // the message id.
                                    PushMessage2 message = new PushMessage2(new PushPayload() {
                                        @Override
                                        public JSONObject getPayload() {
                                            return payload;
                                        }

                                        @Override
                                        public String getAction() {
                                            return item.title;
                                        }

                                        @Override
                                        public String getMessageId() {
                                            return "polling";
                                        }
                                    });
                                    // Each item is dispatched on its own under the push-message
                                    // action, passing its count together with the wrapped message.
                                    PushServiceHolder.instance.dispatch("com.soldabex.safe.push_message", item.count,
                                            message);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or dispatching is printed and goes no
                            // further than this callback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }, null);
            }
        });

        // Posted 500 ms later on the main handler, so the guide check runs after onCreate has
        // returned rather than during it.
        PhoneAppHolder.instance.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each branch marks the guide shown before starting its activity; both device
                // checks read and set the same app-setting flag.
                if (DeviceChecks.isHuawei() && AppSettings.shouldShowPhoneSettingGuide()) {
                    // 发出提示
                    AppSettings.markPhoneSettingGuideShown();
                    Intent intent = new Intent(getContext(), SettingGuideActivity.class);
                    startActivity(intent);
                }
                if (DeviceChecks.isOppoR9m() && AppSettings.shouldShowPhoneSettingGuide()) {
                    // 发出提示
                    AppSettings.markPhoneSettingGuideShown();
                    Intent intent = new Intent(getContext(), OppoSettingGuideActivity.class);
                    startActivity(intent);
                }
            }
        }, 500L);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The static binder fills the home views from the delegate once super has created the view
        // hierarchy.
        HomeViewBinder.bindHomeViews(delegate);
    }

    @Override
    protected final void bindClickListeners() {
        // The listener goes to the fourteen ids listed after it, one per branch below. Every
        // branch first records a statistics hit, so a new tile needs its own branch, its own hit
        // and its id added to that list.
        delegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == delegate.getProxy().getId("layout_system_message")) {
                    // 消息中心
                    StatisticsType.MsgCenter.hit();
                    // Request codes are forwarded unchanged to the module registry. Six of the
                    // eleven openFeature calls pass 0.
                    openFeature("msg_center",
                            21);
                } else if (view.getId() == delegate.getProxy().getId("iv_setting")) {
                    // 设置
                    StatisticsType.MyInfo.hit();
                    Intent intent = new Intent(getContext(), TabPageActivity.class);
                    // The tab page activity receives, through extras, the fragment class to launch
                    // and a title resolved from the skin resources.
                    intent.putExtra("launchFragment", MinePageFragment.class);
                    intent.putExtra("title", delegate.getProxy().getResource(SkinProxy.R2.string, "hc_mine"));
                    startActivity(intent);
                } else if (view.getId() == delegate.getProxy().getId("layout_one_key_check")) {
                    // 一键查体
                    StatisticsType.OneKeyCheck.hit();
                    Intent oneKeyCheckIntent = new Intent(getContext(), PhonePhysicalActivity.class);
                    startActivity(oneKeyCheckIntent);
                } else if (view.getId() == delegate.getProxy().getId("layout_safe_analyse")) {
                    // 安全分析
                    StatisticsType.SafeAnalyse.hit();
                    // Safety analysis opens its fragment directly, without the module registry
                    // check.
                    ActivityNavigator.startActivity(getActivity(), SafeAnalyseFragment.class);
                } else if (view.getId() == delegate.getProxy().getId("layout_call_guard")) {
                    // 来电防护
                    StatisticsType.TpSafe.hit();
                    openFeature("tp_safe", 1134);
                } else if (view.getId() == delegate.getProxy().getId("layout_virus_check")) {
                    // 杀毒总动员
                    StatisticsType.Antivirus.hit();
                    openFeature("antivirus", 0);
                } else if (view.getId() == delegate.getProxy().getId("layout_traffic_manager")) {
                    // 流量管理
                    StatisticsType.TrafficManager.hit();
                    openFeature("traffic", 0);
                } else if (view.getId() == delegate.getProxy().getId("layout_heart_connect")) {
                    // 心灵相通
                    StatisticsType.HearConnect.hit();
                    openFeature("heart_connect", 0);
                } else if (view.getId() == delegate.getProxy().getId("layout_quick_report")) {
                    // 快速上报
                    StatisticsType.QuickReport.hit();
                    openFeature("report_quickly",
                            23);
                } else if (view.getId() == delegate.getProxy().getId("layout_call_record")) {
                    // 通话录音
                    StatisticsType.CallEvidence.hit();
                    openFeature("call_record", 0);
                } else if (view.getId() == delegate.getProxy().getId("layout_garbage_clean")) {
                    // 手机优化
                    StatisticsType.MobileOptimize.hit();
                    openFeature("optimizer", 0);
                } else if (view.getId() == delegate.getProxy().getId("layout_app_manager")) {
                    // 软件管家
                    StatisticsType.AppManager.hit();
                    openFeature("soft_manager",
                            22);
                } else if (view.getId() == delegate.getProxy().getId("layout_app_locker")) {
                    // 应用锁
                    StatisticsType.AppLocker.hit();
                    // App lock opens only while the accessibility service is enabled. Otherwise a
                    // dialog asks the user to enable it, with the app name filled into the
                    // formatted message.
                    if (AccessibilityServiceUtil.isServiceEnabled()) {
                        openFeature("app_locker", 25);
                    } else {
                        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(getContext());
                        dialogBuilder.setMessage(delegate.getProxy().getFormattedString("al_enable_accessibility_promotion",
                                delegate.getProxy().getString("app_name")));
                        dialogBuilder.setPositiveButton(android.R.string.ok,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // OK opens the system accessibility settings and then
                                        // dismisses the dialog; the module itself is not opened on
                                        // this path.
                                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                        startActivity(intent);
                                        dialogBuilder.dialog.dismiss();
                                    }
                                });
                        dialogBuilder.showSizedDialog();
                    }
                } else if (view.getId() == delegate.getProxy().getId("layout_safe_scan")) {
                    // 安全扫描
                    StatisticsType.SafeScan.hit();
                    openFeature("phone_scan", 0);
                }
            }
        }, delegate.getProxy().getId("layout_system_message"),
                delegate.getProxy().getId("iv_setting"),
                delegate.getProxy().getId("layout_one_key_check"),
                delegate.getProxy().getId("layout_safe_analyse"),
                delegate.getProxy().getId("layout_call_guard"),
                delegate.getProxy().getId("layout_virus_check"),
                delegate.getProxy().getId("layout_traffic_manager"),
                delegate.getProxy().getId("layout_heart_connect"),
                delegate.getProxy().getId("layout_quick_report"),
                delegate.getProxy().getId("layout_call_record"),
                delegate.getProxy().getId("layout_garbage_clean"),
                delegate.getProxy().getId("layout_app_manager"),
                delegate.getProxy().getId("layout_app_locker"),
                delegate.getProxy().getId("layout_safe_scan"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            //更新用户使用天数
            if (delegate.useDaysView == null) {
                // The usage-days view is looked up once and cached on the delegate.
                delegate.useDaysView = (TextView) delegate.get(delegate.getProxy().getId("tv_use_days"));
            }
            // The custom typeface is created from assets again on every resume.
            delegate.useDaysView.setTypeface(Typeface.createFromAsset(delegate.getAttachedContext().getAssets(),
                    "font/home_custom_font_simple.ttf"));
            // The shown count is one more than the day difference: when getDaysBetween returns 0,
            // the text shows 1.
            delegate.useDaysView.setText(delegate.getProxy().getFormattedString("home_use_days",
                    DateFormatUtil.getDaysBetween(System.currentTimeMillis(),
                    AppSettings.getInstallTime()) + 1L));
        }
    }

    /**
     * When the registry has the named module, it opens it with the request code passed through.
     * Otherwise a "will support" toast is shown and nothing opens.
     */
    final void openFeature(String featureName, int reqCode) {
        if (ModuleRegistryHolder.getRegistry().hasModule(featureName)) {
            ModuleRegistryHolder.getRegistry().openModule(getActivity(), featureName, reqCode);
        } else {
            ToastUtils.showWillSupportToast();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the same name used in onCreate, so the scheduled task does not stay
        // registered after the fragment is destroyed.
        PeriodicTaskScheduler.instance.cancel("ten_minute_task");
    }
}

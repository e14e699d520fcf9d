/*
 * Fragment for the heart-connect page, paired with a HeartConnectPageBinder and a ConnectionPage
 * view delegate. onViewCreated binds them, shows the stored user header, requests banner data over
 * HTTP, and registers four event-bus listeners; onDestroy unregisters them. On each resume the
 * fragment checks connectivity and either shows the empty view or reloads the page.
 * bindBannerListeners wires the list adapter's callbacks and the banner click handler, so it needs
 * a bound page. HeartPreferences.isFirstRegister() returning true is treated as registered, and
 * that decides whether clicks lead to the submit screens or to registration.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;
import com.soldabex.safe.module.heartconnect.presenter.InitDateActivity;
import com.soldabex.safe.module.heartconnect.presenter.LogInfoActivity;
import com.soldabex.safe.module.heartconnect.presenter.SubmitHeartConnectActivity;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 心联好友。
 */
public class HeartConnectFragment extends ToolbarFragment {

    /**
     * The three listener objects keep a back reference to this fragment. They stay registered on
     * the event bus from onViewCreated until onDestroy.
     */
    HeartHeaderIconListener headerIconListener = new HeartHeaderIconListener(this);

    HeartConnectSuccessListener heartSuccessListener = new HeartConnectSuccessListener(this);

    CancelConnectListener cancelConnectListener = new CancelConnectListener(this);

    /**
     * This list is reused across clicks. The header click clears it and refills it before passing
     * it to SubmitHeartConnectActivity, so phones from an earlier click never carry over.
     */
    ArrayList<String> selectedPhones = new ArrayList<>();

    /**
     * onViewCreated and HeartHeaderIconListener cast dataBinder to HeartConnectPageBinder, so the
     * binder built here must keep that type.
     */
    @Override public final DataBinder createDataBinder() {
        return new HeartConnectPageBinder();
    }

    /**
     * Every use of viewDelegate in this class and in its listeners casts it to ConnectionPage,
     * which depends on this class being returned.
     */
    @Override protected final Class<ConnectionPage> getDelegateClass() {
        return ConnectionPage.class;
    }

    /**
     * The title comes from the current skin's "hc_title" string, so it follows skin changes rather
     * than a fixed resource.
     */
    @Override public final String getTitle() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getString("hc_title");
    }

    /**
     * In the new style the skin's "common_layout_bg" drawable is used. Otherwise the base class's
     * icon is kept.
     */
    @Override public final Drawable getRightIcon() {
        return AppConfig.newStyle
                ? SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg")
                : super.getRightIcon();
    }

    @Override public void onViewCreated(View view, android.os.Bundle bundle) {
        super.onViewCreated(view, bundle);

        // This cast is valid only because createDataBinder returns a HeartConnectPageBinder.
        HeartConnectPageBinder pageBinder = ((HeartConnectPageBinder) dataBinder);

        pageBinder.bind(this, (ConnectionPage) viewDelegate);

        // 加载banner数据
        ConnectionPage page = (ConnectionPage) viewDelegate;
        // This builds the JSON body for the banner request, which is sent on the next lines.
        String argument = JsonRequestBuilder.buildPlaceRequest(false);
        Logger2.debug("dev", " get banner data argument" + argument);
        // The header is filled from stored user info right away, so it shows before the banner
        // response arrives.
        page.setHeader(HeaderDataConverter.convert(HeartPreferences.getInstance().getUserInfo()));
        // ConnectionBannerCallback gets both the binder and the page so it can apply the banner
        // response to them.
        HttpClientHelper.postJson(argument, new ConnectionBannerCallback(pageBinder, page), null);

        // Each register call here must be matched by an unregister of the same instance in
        // onDestroy. Otherwise the bus keeps calling a destroyed fragment.
        EventBusHolder.getInstance().register(headerIconListener);

        EventBusHolder.getInstance().register(heartSuccessListener);

        EventBusHolder.getInstance().register(cancelConnectListener);

        // showGuideListener is declared further down, but as an instance-field initializer it is
        // already set when this line runs.
        EventBusHolder.getInstance().register(showGuideListener);

        // This must come after bind, because it writes into page.adapter.listener and page.banner.
        bindBannerListeners();

        // The guide is shown here only when isFirstRegister() is false, that is, for an
        // unregistered user.
        if(!HeartPreferences.getInstance().isFirstRegister()){
            ((ConnectionPage)viewDelegate).showGuide();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Connectivity is re-checked on every resume, so the page reloads once the network comes
        // back.
        refreshNetworkState();
    }

    /**
     * Offline, the empty view is shown and no reload is attempted. Online, the empty view is
     * hidden and refreshData is called. CancelConnectListener also calls this method.
     */
    void refreshNetworkState() {
        if (!Network.isNetworkConnected(AppHolder.getContext())) {
            ((ConnectionPage) viewDelegate).setEmptyVisibility(View.VISIBLE);
        } else {
            ((ConnectionPage) viewDelegate).setEmptyVisibility(View.GONE);
            ((ConnectionPage) viewDelegate).refreshData();
        }
    }

    /**
     * This can be called before the view exists or before the adapter is set, hence the null
     * checks. It only redraws the current data and does not fetch anything.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 刷新页面
        if (isVisibleToUser && viewDelegate != null
                && ((ConnectionPage) viewDelegate).recyclerView != null
                && ((ConnectionPage) viewDelegate).recyclerView.getAdapter() != null) {
            ((ConnectionPage) viewDelegate).recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns 2 when this app's TabPageActivity is the top activity, 1 when another activity of
     * this app is on top, and 0 otherwise, including when no task is reported. For example, with
     * this app's settings screen on top the result is 1. Since Android 5.0 getRunningTasks reports
     * only the caller's own tasks.
     */
    public static int getForegroundState(Context context) {
        // 判断前台后台
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        // Only the topmost task is requested, so the check looks at a single activity.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            ComponentName topConponent = tasksInfo.get(0).topActivity;
            Logger2.debug("TAG", "topConponent.getPackageName()..." + topConponent.getPackageName());
            if (packageName.equals(topConponent.getPackageName())) {
                // The class name is matched as a literal string, so renaming or moving
                // TabPageActivity would make this branch yield 1 instead of 2.
                if (topConponent.getClassName()
                        .equals("com.soldabex.safe.home.common.tabpage.TabPageActivity")) {
                    Logger2.debug("TAG", "MainActivity在运行");
                    // 本应用Activity在前台运行
                    return 2;
                } else {
                    // 本应用Activity在前台运行
                    Logger2.debug("TAG", "前台运行");
                    return 1;
                }
            } else {
                Logger2.debug("TAG", "后台运行");
                // 本应用Activity在后台运行
                return 0;
            }
        }
        // An empty task list is treated the same as running in the background.
        return 0;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // These four unregister calls mirror the four register calls in onViewCreated, using the
        // same instances.
        EventBusHolder.getInstance().unregister(headerIconListener);

        EventBusHolder.getInstance().unregister(heartSuccessListener);

        EventBusHolder.getInstance().unregister(cancelConnectListener);

        EventBusHolder.getInstance().unregister(showGuideListener);
    }

    /**
     * 显示心联小提示
     */
    private EventListener showGuideListener = new EventListener() {
        @Override
        public String getEventName() {
            // This anonymous listener shows the heart-connect guide tip when its event fires.
            return "event_name_show_heart_guide";
        }

        @Override
        public void onEvent(Event event) {
            if (event == null) {
                return;
            }

            // The guide appears only when the tab activity is on top and the view still exists, so
            // the event is ignored while the app is in the background.
            int state = getForegroundState(AppHolder.getContext());
            if (state == 2 && viewDelegate != null) {
                ((ConnectionPage)viewDelegate).showGuide();
            }
        }
    };

    /**
     * 进入注册界面
     */
    private void startRegister() {
        // In the new style, registration opens RegisterFragment2 through ActivityNavigator with
        // "type" set to 2 and flags 0. Otherwise HeartUserRegisterActivity is started directly.
        if (AppConfig.newStyle) {
            ActivityNavigator.startFromFragment(this, new IntentProvider() {
                @Override
                public Intent toIntent() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    return ActivityNavigator.createIntentWithFlags(RegisterFragment2.class, bundle, 0);
                }
            });
        } else {
            startActivity(new Intent(getActivity(), HeartUserRegisterActivity.class));
        }
    }

    /**
     * This replaces the adapter's listener and the banner's click listener.
     * HeartHeaderIconListener calls it again after rebinding so the newly bound page also gets
     * handlers.
     */
    void bindBannerListeners() {
        ((ConnectionPage) viewDelegate).adapter.listener = new HeartConnectListener() {

            @Override public void onHeaderClick() {

                // The statistic is counted before the network check, so clicks made while offline
                // are counted too.
                StatisticsType.HeartConnectFriend.hit();

                // 检查网络是否联通
                if (!Network.isNetworkConnected(AppHolder.getContext())) {
                    Toast.makeText(AppHolder.getContext(), "请连接网络", Toast.LENGTH_LONG).show();
                    return;
                }

                //已注册则进入提交心联界面,否则提示注册
                if (HeartPreferences.getInstance().isFirstRegister()) {
                    // The follow phone of every cached connection is collected and handed to the
                    // submit screen.
                    List<HeartEntity> connections =
                            ((ConnectionPage) viewDelegate).cachedConnections;
                    selectedPhones.clear();
                    for (int i = 0; i < connections.size(); i++) {
                        selectedPhones.add(connections.get(i).getFollowPhone());
                    }
                    SubmitHeartConnectActivity.start(getContext(), selectedPhones);
                } else {
                    // For an unregistered user a dialog is shown; its positive button leads to
                    // registration.
                    SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
                    LoadingDialogBuilder builder = new LoadingDialogBuilder(getActivity());
                    builder.setTitle(skin.getString(
                            "hc_register_title"));
                    builder.setMessage(skin.getString("hc_register_message"));
                    builder.setPositiveButton(skin.getString("hc_register"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog is dismissed before navigating away, so it is not
                                    // left attached to the fragment's activity.
                                    builder.dialog.dismiss();
                                    startRegister();
                                }
                            });
                    builder.setNegativeButton(
                            skin.getString("common_material_dialog_button_negative"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    builder.dialog.dismiss();
                                }
                            });
                    builder.showSizedDialog();
                }
            }

            @Override public void onSystemClick() {
                // This click goes to registration whether or not the user is already registered.
                startRegister();
            }

            @Override public void onMyItemClick() {
                StatisticsType.ProtectHistoryMy.hit();

                // An unregistered user is sent to registration. Only a registered user reaches the
                // log screen below.
                if (!HeartPreferences.getInstance().isFirstRegister()) {
                    // 如果用户没有注册,进入注册界面
                    startRegister();
                    return;
                }

                LogInfoActivity.start(getContext(), 0);
            }

            @Override public void onRemoveEntity(HeartEntity entity) {

                // For a preset entity, the first tap always opens InitDateActivity and marks that
                // tag as clicked. A later tap opens SubmitHeartConnectActivity, but only if the
                // user is registered. For example, a registered user's second tap on the same
                // preset tag goes to the submit screen.
                if (entity.isInitData()) {
                    Intent intent;
                    if (HeartInitDataProvider.isMemberClicked(entity.getInitDataTag())
                            && HeartPreferences.getInstance().isFirstRegister()) {
                        intent =
                                new Intent(getContext(), SubmitHeartConnectActivity.class);
                        // The follow phone is passed under the "userNick" key.
                        intent.putExtra("userNick", entity.getFollowPhone());
                        intent.putExtra("initDataTag", entity.getInitDataTag());
                    } else {
                        intent = new Intent(getContext(), InitDateActivity.class);
                        intent.putExtra("initDataTag", entity.getInitDataTag());
                        intent.putExtra("toolbar_name", entity.getFollowPhone());
                        HeartInitDataProvider.markMemberClicked(entity.getInitDataTag());
                    }
                    startActivity(intent);
                } else {

                    // For a real connection, the new-message flag is cleared on the entity before
                    // opening its history, so the list no longer marks it as unread.
                    StatisticsType.ProtectHistoryOther.hit();

                    // 更新本地缓存状态
                    entity.setHasNewMsg(false);
                    final String type = entity.getStatus();
                    HeartProtectHistoryActivity.start(AppHolder.getContext(), entity);
                    if ("1".equals(type)) {
                    } else if ("2".equals(type)) {
                    } else if ("0".equals(type)) {
                    }
                }
            }

            @Override public void onEntityLongClick(final HeartEntity entity) {
                // A null entity is ignored before either dialog is built.
                if (entity == null) {
                    return;
                }
                if (entity.isInitData()) {

                    // A long press on a preset entity asks to confirm deletion. Confirming marks
                    // its tag deleted in HeartInitDataProvider and removes it from the adapter.
                    final SkinProxy skin = ((ConnectionPage) viewDelegate).getProxy();

                    final LoadingDialogBuilder builder =
                            new LoadingDialogBuilder(getContext());
                    builder.setTitle(skin.getString(
                            "app_name"));
                    builder.setMessage("确认删除预设数据?");
                    builder.setPositiveButton(
                            skin.getString("common_material_dialog_button_positive"),
                            new View.OnClickListener() {
                                @Override public void onClick(View view) {
                                    if (entity != null) {
                                        HeartInitDataProvider.markMemberDeleted(entity.getInitDataTag());

                                        ((ConnectionPage) viewDelegate).adapter.removeEntity(entity);
                                    }
                                    builder.dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton(
                            skin.getString("common_material_dialog_button_negative"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    builder.dialog.dismiss();
                                }
                            });
                    builder.showSizedDialog();

                } else {

                    // A long press on a real connection asks to confirm cancelling it.
                    final SkinProxy skin = ((ConnectionPage) viewDelegate).getProxy();

                    final LoadingDialogBuilder builder =
                            new LoadingDialogBuilder(getContext());
                    builder.setTitle(skin.getString(
                            "app_name"));
                    builder.setMessage("确认取消连接?");
                    builder.setPositiveButton(
                            skin.getString("common_material_dialog_button_positive"),
                            new View.OnClickListener() {
                                @Override public void onClick(View view) {
                                    // The cancel request is issued and the entity is removed from
                                    // the adapter in the same click, without waiting for any
                                    // result.
                                    new HeartConnectSettingBinder().cancelConnect(null, entity);
                                    ((ConnectionPage) viewDelegate).adapter.removeEntity(entity);
                                    builder.dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton(
                            skin.getString("common_material_dialog_button_negative"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    builder.dialog.dismiss();
                                }
                            });
                    builder.showSizedDialog();
                }
            }
        };

        ((ConnectionPage) viewDelegate).banner.setOnBannerItemClickListener(new LogResultListener() {
            // Type 1 opens clickUrl in CommonLoadUrlActivity. Type 2 treats clickUrl as a fully
            // qualified activity class name and starts it. Any other type, or an empty clickUrl,
            // does nothing.
            @Override public void onResult(BannerEntity entity) {
                if (entity == null) {
                    return;
                }
                String url = entity.clickUrl;
                if (entity.type == 1) {
                    // url 类型
                    if (!TextUtils.isEmpty(url)) {
                        Intent xintent = new Intent(getContext(), CommonLoadUrlActivity.class);
                        xintent.putExtra("isSystemMessage", false);
                        xintent.putExtra("system_url", url);
                        HeartConnectFragment.this.startActivity(xintent);
                    }
                } else if (entity.type == 2) {
                    // 跳转类名
                    if (!TextUtils.isEmpty(url)) {
                        Class<?> clazz = null;
                        try {
                            // If the name does not resolve to a class, the stack trace is printed
                            // and nothing is launched.
                            clazz = Class.forName(url);
                            Intent intent = new Intent(getContext(), clazz);
                            HeartConnectFragment.this.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}

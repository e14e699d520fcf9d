/*
 * Drives the home screen: a credit panel, points, bill texts and banners, plus taps that lead to
 * other screens. onViewCreated fills HomeViewDelegate2's view fields, shows stored banners and
 * requests fresh ones. initToolBar attaches the toolbar and tile listeners. onResume either sends
 * balance and traffic requests and starts a RefreshRunnable thread for a saved phone, or fills the
 * views with placeholders. The callbacks and ScoreInfoLoader report back through messageHandler, a
 * HomeMessageHandler that writes into the delegate's views.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.banner.BannerView;
import com.soldabex.safe.component.circlemainview.SesameCreditPanel;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * 主页面片段
 */

public class HomeFragment3 extends ToolbarFragment {
    /**
     * Skin resources captured once at construction. initToolBar resolves every id through this
     * object, while onViewCreated uses the delegate's own proxy instead.
     */
    SkinProxy skinProxy;
    /**
     * Assigned in onViewCreated, so onResume depends on onViewCreated having run first before it
     * reads the saved phone number.
     */
    private HeartPreferences userManager;
    /**
     * Written by ToolbarRightTwoClickListener just before it starts the skin-change activity.
     */
    Intent skinIntent;

    /**
     * 初始化主题key
     */
    public HomeFragment3() {
        // Loaded from the application context in the constructor, so it is available before any
        // view exists.
        skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
    }

    @Override
    public final DataBinder createDataBinder() {
        // Every later cast of dataBinder to ScoreInfoLoader in this fragment and in
        // RefreshRunnable depends on this return type.
        return new ScoreInfoLoader();
    }

    @Override
    protected final Class<HomeViewDelegate2> getDelegateClass() {
        // Every cast of viewDelegate to HomeViewDelegate2 here and in HomeMessageHandler depends
        // on this class.
        return  HomeViewDelegate2.class;
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posts a home_page_start event on the shared event bus each time the fragment is created.
        EventBusHolder.getInstance().
                post(new Event("home_page_start"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userManager = HeartPreferences.getInstance();
        View topContainer ;
        View centerContainer ;
        View bottomContainer;
        HomeViewDelegate2  delegate = (HomeViewDelegate2) this.viewDelegate;
        FragmentActivity activity = getActivity();
        // The container must be looked up before the SesameCreditPanel is added to it; the panel
        // fills it with match-parent (-1) width and height.
        delegate.panelContainer = (FrameLayout) delegate.get(delegate.getProxy().getId("panel"));
        delegate.creditPanel = new SesameCreditPanel(activity);
        delegate.panelContainer.addView(delegate.creditPanel, new FrameLayout.LayoutParams(-1, -1));
        // setDefault(false) is applied before the ring colours from the skin's circle colour
        // resources, and onResume applies it again when no phone is saved.
        delegate.creditPanel.setDefault(false);
        delegate.creditPanel.setOuterColor(delegate.getProxy().getColor("circle_outer_color"));
        delegate.creditPanel.setInnerColor(delegate.getProxy().getColor("circle_inner_color"));
        // These lookups fill the delegate's public fields. onResume and HomeMessageHandler later
        // write to many of them without null checks, so each id must exist in the layout.
        delegate.bannerView = (BannerView) delegate.get(delegate.getProxy().getId("view_banner"));
        delegate.signInButton = (TextView) delegate.get(delegate.getProxy().getId("tv_sign_in"));
        delegate.loginTipView = (TextView) delegate.get(delegate.getProxy().getId("home_main_login_tv_tip_content"));
        delegate.currentConsumeView = (TextView) delegate.get(delegate.getProxy().getId("tv_current_consume"));
        delegate.leftMoneyView = (TextView) delegate.get(delegate.getProxy().getId("tv_left_money"));
        delegate.availableDaysView = (TextView) delegate.get(delegate.getProxy().getId("tv_can_use_day"));
        delegate.tomorrowPointsView = (TextView) delegate.get(delegate.getProxy().getId("tv_tomorrow_points"));
        delegate.totalPointsView = (TextView) delegate.get(delegate.getProxy().getId("user_points"));
        delegate.bottomTipsLayout = (LinearLayout) delegate.get(delegate.getProxy().getId("bottom_tips_layout"));
        delegate.messageTipsView = (TextView) delegate.get(delegate.getProxy().getId("tv_message_tips"));
        //主题换肤
        if (SkinThemeHelper.getInstance().getSkinType() == 2) {
            // Only skin type 2 replaces the three container backgrounds with ImageLoader bitmaps;
            // HomeViewDelegate2.destroy removes the same three keys under the same condition.
            topContainer = delegate.get(delegate.getProxy().getId("home_main_container"));
            centerContainer = delegate.get(delegate.getProxy().getId("home_main_container_center"));
            bottomContainer = delegate.get(delegate.getProxy().getId("home_main_container_bottom"));
            Bitmap bgTop = ImageLoader.get(ImageLoader.resourceKey("common_layout_bg"));
            BitmapDrawable bdTop = new BitmapDrawable(bgTop);
            topContainer.setBackgroundDrawable(bdTop);
            Bitmap bgCenter = ImageLoader.get(ImageLoader.resourceKey("hm_bg_center"));
            BitmapDrawable bdCenter = new BitmapDrawable(bgCenter);
            centerContainer.setBackgroundDrawable(bdCenter);
            Bitmap bgBottom = ImageLoader.get(ImageLoader.resourceKey("hm_bg_cool_bottom"));
            BitmapDrawable bdBottom = new BitmapDrawable(bgBottom);
            bottomContainer.setBackgroundDrawable(bdBottom);

        }
        ScoreInfoLoader dataBinder = (ScoreInfoLoader) this.dataBinder;
        // The banner request body is built from a PlaceRequest; its reply goes to
        // HomeBannerCallback, which receives the data binder and the delegate.
        String argument = RequestJsonBuilder.buildRequestJson(new PlaceRequest(true));
        Logger2.debug("home", " get banner data argument" + argument);
        // Banners stored for the current phone are shown at once, before the network request below
        // is sent; setBanners turns an empty list into one blank entry.
        delegate.setBanners(BannerDataStore.loadBanners(HeartPreferences.getInstance().getSelfPhone()));
        HttpClientHelper.postJson(argument, new HomeBannerCallback(dataBinder, delegate), null);
        delegate.bannerView.setOnBannerItemClickListener(new BannerItemClickListener(this));
    }

    /**
     * 获取右菜单图标资源
     *
     * @return 右菜单图标资源
     **/
    @Override
    public final Drawable getRightIcon() {
        // Reads common_layout_bg from the current skin on every call instead of from skinProxy.
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }
    /**
     * 初始化toolbar
     */
    @Override
    protected final void initToolBar() {
        super.initToolBar();
        // The toolbar is looked up in the host activity's view tree, not in this fragment's
        // layout, so the activity must contain a view with the skin id toolbar.
        ToolBar toolbar = ((ToolBar) getActivity().findViewById(skinProxy.getId("toolbar")));
        // The second and third right buttons open the skin screen and the message centre, and the
        // toolbar's right click opens MyFragment. A single HomeTileClickListener then handles
        // every id in the array below.
        toolbar.setRightTwoClicked(new ToolbarRightTwoClickListener(this));
        toolbar.setRightThreeClicked(new ToolbarRightThreeClickListener(this));
        toolbar.setOnToolbarClickListener(new ToolbarClickListener(this));
        ((HomeViewDelegate2) this.viewDelegate).setOnClickListener(new HomeTileClickListener(this), new int[]{
                skinProxy.getId("iv_skin_icon"),
                skinProxy.getId("tv_sign_in"),
                skinProxy.getId("home_main_login_tv_tip_content"),
                skinProxy.getId("tv_call_record"),
                skinProxy.getId("tv_test_net_speed"),
                skinProxy.getId("tv_clean_grabage"),
                skinProxy.getId("tv_app_manager_tab_name"),
                skinProxy.getId("tv_safe_scan"),
                skinProxy.getId("tv_harass_intercept"),
                skinProxy.getId("tv_number_query"),
                skinProxy.getId("tv_one_key_report"),
                skinProxy.getId("ll_heart_connect"),
                skinProxy.getId("ll_points_mall_new"),
                skinProxy.getId("tv_recharge_flow"),
                skinProxy.getId("iv_close_tips")
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeViewDelegate2 delegate = (HomeViewDelegate2) this.viewDelegate;
        String phone = userManager.getSelfPhone();
        // A phone counts as logged in only when it is non-null and not the literal text null;
        // otherwise the else branch puts placeholders in the views.
        if (phone != null && !"null".equals(phone)) {
            ScoreInfoLoader dataBinder = (ScoreInfoLoader)this.dataBinder;
            WeakHandler handler = (WeakHandler)messageHandler;
            String id = phone;
            // The balance request is sent only when EmptyChecks finds the phone text non-empty and
            // the network is available; BalanceCallback gets the loader and the weak handler.
            if(!(EmptyChecks.isEmptyText(phone)) && Network.isNetworkAvailable(AppHolder.getContext())) {
                HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new PhoneRequestItem(id)), new BalanceCallback(
                                dataBinder, handler)
                        , null);
            }
            ScoreInfoLoader userLoader = (ScoreInfoLoader) this.dataBinder;
            WeakHandler userHandler = (WeakHandler)messageHandler;
            String id2 = phone;
            if((EmptyChecks.isEmptyText(phone)) || !Network.isNetworkAvailable(AppHolder.getContext())) {
            }
            else {
                // The traffic calibration request is sent under the same two conditions, with
                // TrafficCalibrationCallback and the same handler.
                HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new PhoneJsonEntry(id2))
                        , new TrafficCalibrationCallback(userLoader, userHandler), null);
            }
            //去掉登陆条状态栏
            delegate.loginTipView.setVisibility(View.GONE);
            // Each resume starts a new plain thread running ScoreInfoLoader.loadInfo, which is
            // given messageHandler to report through.
            Thread refreshThread = new Thread(new RefreshRunnable(this));
            refreshThread.start();
        }
        else {
            // With no saved phone, the login tip is shown, the sign-in text is reset, and every
            // figure shows a question mark.
            HomeViewDelegate2 defaultView = delegate;
            defaultView.loginTipView.setVisibility(View.VISIBLE);
            defaultView.creditPanel.setDefault(false);
            defaultView.signInButton.setText("签到");
            defaultView.currentConsumeView.setText("当月消费:?元");
            defaultView.leftMoneyView.setText("账户剩余:?元");
            defaultView.totalPointsView.setText("总积分:?");
            defaultView.tomorrowPointsView.setText("明日奖励积分:?");
            defaultView.availableDaysView.setText("预计可用?天");
        }
    }
    /**
     * Created during field initialisation, with this fragment passed both as the handler's owner
     * and as the fragment used for dialogs. RefreshRunnable and the network callbacks share this
     * one handler.
     */
    WeakHandler<HomeFragment3> messageHandler  =new HomeMessageHandler(this,this);
}

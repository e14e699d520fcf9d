/*
 * Drives the home page: it loads banners, remaining traffic and a user count into a
 * HomeViewDelegate, and it answers taps on the page. Some data comes from local stores and is
 * drawn at once; the rest comes from JSON posts whose callbacks write into the captured view
 * later. Two HeartPreferences values pick the path: isFirstRegister gates package loading and most
 * taps, and hasValidSelfPhone chooses between a server detail query and an SMS query sent after a
 * confirmation dialog. smsParseError is the one field kept between calls: a failed SMS query sets
 * it, and a wave-view tap reads it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.home.common.settings.ChargeLinkProvider;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomePresenter extends TrafficQueryHelper implements DataBinder {
    /**
     * This class never resets the value, so once an SMS query fails, later package-page launches
     * carry this message and not the cached package.
     */
    String smsParseError;

    /**
     * Runs after the fragment view exists. If init has not happened, it runs against the top
     * activity. A settings guide is posted on the main handler with a 500 ms delay, and the views
     * are bound before any loader writes to them. Traffic loads only when isFirstRegister is true,
     * and the server detail query also needs a valid self phone.
     */
    public final void bindHomePage(HomeViewDelegate homeView, FragmentActivity activity) {
        if (!AppInitializer.isInitialized()) {
            ActivityStack activityStack = ActivityStack.getInstance();
            AppInitializer.initialize(activityStack.getTopActivity());
        }
        AppHolder.instance.mainHandler.postDelayed(new SettingGuideRunnable(this), 500L);
        AppNavigator.getInstance().scheduleHeartSmsCheck();
        homeView.bindViews(activity);
        loadBanner(homeView);
        if (HeartPreferences.getInstance().isFirstRegister()) {
            loadPackageInfo(homeView);
            if (HeartPreferences.getInstance().hasValidSelfPhone()) {
                loadTrafficDetail(homeView);
            }
        }
    }

    /**
     * Runs on every resume. UserCountCallback delivers the count to the callback below, which
     * writes it into the home_current_users format. A count of -1 shows as "--", and any other
     * value shows as digits, so 1520 shows as "1520". The text view is looked up once and kept on
     * the delegate. Errors are ignored, which leaves the previous text in place.
     */
    public final void refreshPage(final HomeViewDelegate homeView) {
        Callback countCallback = new Callback() {
            @Override
            public final void onSuccess(Object data) {
                Long userCount = (Long) data;
                if (homeView != null) {
                    long count = userCount;
                    if (homeView.currentUsersView == null) {
                        homeView.currentUsersView = (TextView) homeView.get(homeView.getProxy().getId("tv_current_users"));
                    }
                    homeView.currentUsersView.setText(homeView.getProxy()
                            .formatString("home_current_users", new Object[]{count == -1L ? "--" : String.valueOf(count)}));
                }
            }

            @Override
            public final void onError(Throwable e) {
            }
        };
        if (countCallback != null) {
            HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new EmptyBodyRequest()),
                    new UserCountCallback(this, countCallback));
        }
    }

    /**
     * Called from the login bus event. Views and banners are rebound in both states. A login loads
     * package info, plus the detail query when a valid self phone exists. A logout clears the
     * stored traffic query through AppSettings.
     */
    public final void refreshAfterLogin(FragmentActivity activity, HomeViewDelegate homeView, boolean isLogin) {
        homeView.bindViews(activity);
        loadBanner(homeView);
        if (isLogin) {
            loadPackageInfo(homeView);
            if (HeartPreferences.getInstance().hasValidSelfPhone()) {
                loadTrafficDetail(homeView);
            }
        } else {
            AppSettings.clearTrafficQuery();
        }
    }

    /**
     * Posts an SMS-parse request for the stored self phone and feeds the reply to the listener
     * through TrafficDetailCallback. onUpToDate and onFailure both stamp the update time with the
     * current time in MM_dd_HH_mm form. onFailure also ends the updating state and shows the
     * server message as a toast, or the not-supported text when that message is empty.
     */
    private void loadTrafficDetail(final HomeViewDelegate homeView) {
        if (homeView != null) {
            TrafficDetailListener trafficDetailListener = new TrafficDetailListener() {
                @Override
                public final void onUpToDate() {
                    homeView.updateTimeView.setText(homeView.getProxy().formatString("home_main_v3_update_time",
                            new Object[]{DateFormatUtil.format(DateFormatUtil.Format.MM_dd_HH_mm, System.currentTimeMillis())}));
                }

                @Override
                public final void onProgress(long used, long total) {
                    homeView.showTraffic(used, total, true);
                }

                @Override
                public final void onError() {
                    homeView.showUpdateFailed();
                }

                @Override
                public final void onFailure(String errorMsg) {
                    homeView.updateTimeView.setText(homeView.getProxy().formatString("home_main_v3_update_time",
                            new Object[]{DateFormatUtil.format(DateFormatUtil.Format.MM_dd_HH_mm, System.currentTimeMillis())}));
                    homeView.setUpdating(false);
                    ToastManager.getInstance().showMessage(TextUtils.isEmpty(errorMsg) ? homeView.getProxy().getString("home_main_v3_not_support") : errorMsg);
                }
            };
            if (trafficDetailListener != null) {
                String buildSmsParseRequest = SmsTrafficHelper.buildSmsParseRequest(HeartPreferences.getInstance().getSelfPhone(), true, null);
                Logger2.debug("devtrace", "getTrafficDetail=======" + HeartPreferences.getInstance().getSelfPhone());
                HttpClientHelper.postJson(buildSmsParseRequest, new TrafficDetailCallback(this, trafficDetailListener), null);
            }
        }
    }

    /**
     * Draws the traffic gauge from local data only and sends no request. With a valid self phone,
     * the cached JSON for that phone is parsed and passed as a cached result. An empty cache or a
     * null parse draws nothing, and bad JSON is printed and swallowed. Without a valid phone but
     * with isFirstRegister true, the package for the display phone is passed as a fresh result.
     */
    private void loadPackageInfo(final HomeViewDelegate homeView) {
        if (homeView != null) {
            CellularInfoCallback trafficDetailCallback = new CellularInfoCallback() {
                @Override
                public final void onResult(CellularPackageRestInfoEntity cellularInfoEntity, boolean isCache) {
                    // A cached entity shows total minus used, so total 1000 and used 300 draws 700
                    // of 1000, except that queryCode 404 draws 0 of 0 with the false flag. A fresh
                    // entity shows its rest field directly, and a null one draws 0 of 0.
                    if (isCache) {
                        if (cellularInfoEntity.queryCode != 404) {
                            homeView.showTraffic(cellularInfoEntity.total - cellularInfoEntity.used, cellularInfoEntity.total, true);
                        } else {
                            homeView.showTraffic(0L, 0L, false);
                        }
                    } else if (cellularInfoEntity != null) {
                        homeView.showTraffic(cellularInfoEntity.rest, cellularInfoEntity.total, true);
                    } else {
                        homeView.showTraffic(0L, 0L, false);
                    }
                }
            };
            if (trafficDetailCallback != null) {
                if (HeartPreferences.getInstance().hasValidSelfPhone()) {
                    try {
                        String cacheValue = PackageRestCache.getCacheValue(HeartPreferences.getInstance().getSelfPhone());
                        if (!TextUtils.isEmpty(cacheValue)) {
                            CellularPackageRestInfoEntity parseRestInfo = CellularResponseParser.parseRestInfo(new JSONObject(cacheValue));
                            if (parseRestInfo != null) {
                                trafficDetailCallback.onResult(parseRestInfo, true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (HeartPreferences.getInstance().isFirstRegister()) {
                    trafficDetailCallback.onResult(PackageRestCache.getPackageForPhone(PackageRestCache.getDisplayPhone()), false);
                }
            }
        }
    }

    /**
     * Ids are resolved by name through the skin proxy, so each branch compares at run time. A
     * branch either acts on its own or leaves an Intent, which is started once at the end; null
     * means there is nothing to start.
     */
    public final void onItemClick(int id, final HomeViewDelegate homeView) {
        Intent intent = null;
        if (id == homeView.getProxy().getId("tv_login_and_query_traffic")) {
            if (!HeartPreferences.getInstance().isFirstRegister()) {
                intent = new Intent(homeView.getAttachedContext(), HeartUserRegisterActivity.class);
            }
        } else if (id == homeView.getProxy().getId("layout_update")) {
            // The hit is counted before the network and login checks, so offline taps are recorded
            // too.
            StatisticsType.UpdateTrafficDetail.hit();
            if (Network.isNetworkConnected(homeView.getAttachedContext())) {
                if (!HeartPreferences.getInstance().isFirstRegister()) {
                    intent = new Intent(homeView.getAttachedContext(), HeartUserRegisterActivity.class);
                } else {
                    // Updating is switched on before the query, and onFailure switches it off
                    // again. The SMS branch turns it off at once because that query waits for the
                    // dialog.
                    homeView.setUpdating(true);
                    // The phone is read once, so the runnable queries the same number that it
                    // later stores in TrafficConfig.
                    final String selfPhone = HeartPreferences.getInstance().getSelfPhone();
                    if (HeartPreferences.getInstance().hasValidSelfPhone()) {
                        loadTrafficDetail(homeView);
                    } else {
                        homeView.setUpdating(false);
                        // Sends the traffic query SMS once the user confirms the dialog
                        Runnable queryRunnable = new Runnable() {
                            @Override
                            public final void run() {
                                if (homeView != null) {
                                    queryTraffic(homeView.getAttachedContext(), selfPhone, new TrafficQueryListener() {
                                        @Override
                                        public final void onProgress(long used, long total) {
                                            homeView.showTraffic(total, used, true);
                                        }

                                        @Override
                                        public final void onError(Throwable throwable) {
                                            homeView.showUpdateFailed();
                                            if (throwable != null) {
                                                // A later wave-view tap passes this text to the
                                                // package page.
                                                smsParseError = throwable.getMessage();
                                            }
                                        }
                                    });
                                }
                                TrafficConfig.getInstance().setPhoneNumber(selfPhone);
                            }
                        };
                        final LoadingDialogBuilder loadingDialog = new LoadingDialogBuilder(homeView.getAttachedContext());
                        loadingDialog.setTitle(homeView.getProxy().getString("app_name"));
                        loadingDialog.setMessage(homeView.getProxy().formatString("home_send_query_sms_tips", new Object[]{AppSettings.getTrafficQueryNumber()}));
                        // Only the send listener receives the runnable; the cancel listener gets
                        // just the view and the dialog.
                        loadingDialog.setPositiveButton(homeView.getProxy().getString("home_main_v3_send"), new HomeViewDelegate.SendQueryButtonListener(homeView, loadingDialog, queryRunnable));
                        loadingDialog.setNegativeButton(homeView.getProxy().getString("common_material_dialog_button_negative"), new HomeViewDelegate.CancelButtonListener(homeView, loadingDialog));
                        loadingDialog.showSizedDialog();
                    }
                }
            } else {
                ToastManager.getInstance().showMessage(homeView.getProxy().getString("common_no_net_remind"));
            }
        } else if (id == homeView.getProxy().getId("waveView")) {
            StatisticsType.TrafficMealDetail.hit();
            // Without registration, the wave view leads to registration when online and shows a
            // no-network toast otherwise.
            if (!HeartPreferences.getInstance().isFirstRegister()) {
                if (Network.isNetworkConnected(homeView.getAttachedContext())) {
                    intent = new Intent(homeView.getAttachedContext(), HeartUserRegisterActivity.class);
                } else {
                    ToastManager.getInstance().showMessage(homeView.getProxy().getString("common_no_net_remind"));
                }
            } else {
                // The package page opens as a fragment inside TabPageActivity, named by class in
                // the launchFragment extra. When isUnicomQueryNumber is false, the SMS init action
                // is set and either the stored SMS error or the current package is attached, with
                // the error taking precedence. A null package adds no extra.
                intent = new Intent(homeView.getAttachedContext(), TabPageActivity.class);
                intent.putExtra("launchFragment", CellularManagerFragment.class);
                intent.putExtra("title", homeView.getProxy().getResource(SkinProxy.R2.string, "cl_manager"));
                if (!AppSettings.isUnicomQueryNumber()) {
                    intent.setAction("sms_init_action");
                    if (TextUtils.isEmpty(smsParseError)) {
                        CellularPackageRestInfoEntity currentPackage = PackageRestCache.getCurrentPackage();
                        if (currentPackage != null) {
                            intent.putExtra("sms_package_info_entity", currentPackage);
                        }
                    } else {
                        intent.putExtra("sms_parse_error_msg", smsParseError);
                    }
                }
            }
        } else if (id == homeView.getProxy().getId("tv_charge")) {
            StatisticsType.TopUpHeart.hit();
            if (Network.isNetworkConnected(homeView.getAttachedContext())) {
                if (!HeartPreferences.getInstance().isFirstRegister()) {
                    intent = new Intent(homeView.getAttachedContext(), HeartUserRegisterActivity.class);
                } else {
                    // Both links are derived from the self phone. If either one is empty, a
                    // charge_error toast appears and no module starts; otherwise both go to the
                    // recharge module in a Bundle.
                    String chargePageUrl = ChargeLinkProvider.getChargePageUrl(HeartPreferences.getInstance().getSelfPhone());
                    String flowPageUrl = ChargeLinkProvider.getFlowPageUrl(HeartPreferences.getInstance().getSelfPhone());
                    if (TextUtils.isEmpty(chargePageUrl) || TextUtils.isEmpty(flowPageUrl)) {
                        ToastManager.getInstance().showMessage(homeView.getProxy().getString("charge_error"));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("chargeUrl", chargePageUrl);
                        bundle.putString("telephoneChargeUrl", flowPageUrl);
                        ModuleRegistryHolder.getRegistry().startModule(homeView.getAttachedContext(), "moudle_recharge", 0, bundle);
                    }
                }
            } else {
                ToastManager.getInstance().showMessage(homeView.getProxy().getString("common_no_net_remind"));
            }
        }
        if (intent != null) {
            AppNavigator.getInstance().startActivity(intent);
        }
    }

    /**
     * The banner cache key is the self phone followed by "home", so each phone keeps its own
     * banners.
     */
    private void loadBanner(final HomeViewDelegate homeView) {
        String buildPlaceRequest = JsonRequestBuilder.buildPlaceRequest(true);
        Logger2.debug("devtrace", " get banner data argument" + buildPlaceRequest);
        // Show the cached banners first, then refresh them from the server
        homeView.setModules(BannerDataStore.loadBanners(HeartPreferences.getInstance().getSelfPhone() + "home"));
        HttpClientHelper.postJson(buildPlaceRequest, new Callback() {
            @Override
            public final void onSuccess(Object data) {
                JSONObject jSONObject = (JSONObject) data;
                Logger2.debug("devtrace", " get banner data success" + jSONObject);
                // The raw reply is saved under the same key before the parsed list replaces the
                // modules, so the next call starts from this reply. A failure is only logged,
                // which leaves the cached banners on screen.
                BannerDataStore.saveBannerJson(HeartPreferences.getInstance().getSelfPhone() + "home", jSONObject.toString());
                List<BannerEntity> ruleList = HeartResponseParser.getRuleList(jSONObject);
                homeView.setModules(ruleList);
            }

            @Override
            public final void onError(Throwable e) {
                Logger2.debug("devtrace", " get banner data failed");
            }
        }, null);
    }
}

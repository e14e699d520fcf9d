/*
 * Runs the version check for app_softupdate events, whose arguments are the current Activity, a
 * flag for a user-started check and, when that flag is true, the loading dialog to dismiss. It
 * posts a version request. A parsed update is saved to AppSettings, the message center is flagged,
 * and a confirm dialog is shown. Update now hands the entity to SoftUpdateInstaller directly on
 * Wi-Fi, or after a mobile-data warning dialog otherwise. The checking flag keeps requests from
 * overlapping, and the user-started flag decides whether spinners and toasts are shown at all.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.module.softupdate.SoftUpdateEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

// 事件: 版本检测
final class SoftUpdateChecker extends EventListener {
    /**
     * Leading-dot file name under AppConfig.getStoragePath(); SoftUpdateDownloader writes and
     * verifies this file and SoftUpdateInstaller reuses it, so all three must agree on it.
     */
    static final String apkFileName = "." + AppConfig.appPrefix + "everGuard.apk";
    SoftUpdateInstaller installer = new SoftUpdateInstaller();
    /**
     * Set before the request and cleared in both callbacks; events arriving while it is true are
     * dropped without any response.
     */
    boolean checking;

    @Override
    public final String getEventName() {
        return "app_softupdate";
    }

    @Override
    public final void handleEvent(final Event event) {
        final boolean booleanValue;
        LoadingDialogBuilder loadingDialog = null;
        if (checking) {
            return;
        }
        final Activity activity = (Activity) event.getArgs()[0];
        // Automatic checks from SoftUpdateModule pass only two arguments with false, so index 2 is
        // read only when this flag is true.
        booleanValue = (Boolean) event.getArgs()[1];
        if (booleanValue) {
            loadingDialog = (LoadingDialogBuilder) event.getArgs()[2];
            // A user-started check during a running download does not send a request; it closes
            // the spinner and shows an updating toast instead.
            if (SoftUpdateDownloader.downloading) {
                LoadingDialogs.dismissLoadingDialog(loadingDialog);
                ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("au_update_ing"));
                return;
            }
        }
        checking = true;
        final LoadingDialogBuilder loadingDialog2 = loadingDialog;
        HttpClientHelper.postJson(MessageRequests.buildVersionRequest(), new Callback() {
            @Override
            public final void onSuccess2(Object obj) {
                JSONObject jSONObject = (JSONObject) obj;
                // Cleared first so a later event can check again even if handling below throws.
                SoftUpdateChecker.this.checking = false;
                final SoftUpdateEntity entity = MessageParser.parseSoftUpdate(jSONObject);
                if (booleanValue) {
                    LoadingDialogs.dismissLoadingDialog(loadingDialog2);
                }
                // A null entity from MessageParser is treated as no update available.
                if (entity != null) {
                    AppSettings.setHasNewVersion(true);
                    AppSettings.setVersionDescription(entity.description);
                    AppSettings.setPushVersion(entity.versionCode);
                    EventBusHolder.getInstance().post(new Event("msg_center_has_news"));
                    IconMessages.sendIconMessageWithMode("msg_center", 1);
                    // Settings and badges are already updated above, so a finishing activity only
                    // skips the prompt; the update stays visible in the message center.
                    if (!activity.isFinishing()) {
                        final SoftUpdateInstaller softUpdateInstaller = SoftUpdateChecker.this.installer;
                        final LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(activity);
                        SkinProxy currentSkin = SkinManager.getCurrentSkin(AppHolder.getContext());
                        loadingDialogBuilder.setTitle(currentSkin.getString("au_title"));
                        // The message is read back from AppSettings, which was just set from
                        // entity.description.
                        loadingDialogBuilder.setMessage(AppSettings.getVersionDescription());
                        loadingDialogBuilder.setNegativeButton(currentSkin.getString("au_cancel_update"), new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                loadingDialogBuilder.dialog.dismiss();
                            }
                        });
                        loadingDialogBuilder.setPositiveButton(currentSkin.getString("au_update_now"), new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                loadingDialogBuilder.dialog.dismiss();
                                if (Network.isNetworkConnected(AppHolder.getContext())) {
                                    // Wi-Fi starts the update at once; mobile data first asks for
                                    // confirmation; with no network at all, control falls through
                                    // to the toast below.
                                    if (Network.isWifiConnected(AppHolder.getContext())) {
                                        softUpdateInstaller.startUpdate(entity);
                                        return;
                                    } else if (!activity.isFinishing()) {
                                        final SoftUpdateEntity softUpdateEntity = entity;
                                        final LoadingDialogBuilder trafficDialog = new LoadingDialogBuilder(activity);
                                        trafficDialog.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("traffic_type_warn"));
                                        trafficDialog.setMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("current_is_mobile_traffic_will_go_on"));
                                        trafficDialog.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("cancel"), new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                trafficDialog.dialog.dismiss();
                                            }
                                        });
                                        // This positive button is the one that starts the download
                                        // over mobile data; the negative button only closes the
                                        // warning.
                                        trafficDialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("cancel_download"), new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                trafficDialog.dialog.dismiss();
                                                softUpdateInstaller.startUpdate(softUpdateEntity);
                                            }
                                        });
                                        trafficDialog.showSizedDialog();
                                        return;
                                    } else {
                                        return;
                                    }
                                }
                                ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("common_no_net_remind"));
                            }
                        });
                        loadingDialogBuilder.showSizedDialog();
                    }
                } else if (booleanValue) {
                    ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("au_noting_to_update"));
                }
            }

            @Override
            public final void onError(Throwable th) {
                // Cleared before any UI work so a failed request never blocks later checks.
                SoftUpdateChecker.this.checking = false;
                th.printStackTrace();
                if (booleanValue) {
                    // The toast and the spinner dismissal are posted to the main handler so that
                    // UI work runs on the main thread.
                    AppHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                            ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("common_no_net_remind"));
                            LoadingDialogs.dismissLoadingDialog(loadingDialog2);
                        }
                    });
                }
            }
        }, null);
    }
}

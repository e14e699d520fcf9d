/*
 * Downloads the update APK as a ContextModule driven by three intent actions. soft_update_start
 * downloads a given entity with a progress dialog. soft_update_push_action fetches the version
 * itself and shows only a notification. soft_update_dialog reopens the progress dialog from that
 * notification. The progress listener mirrors the percentage into the dialog and a RemoteViews
 * notification with id 1561. At the end it checks the file's MD5 against the entity and installs
 * it, or reports failure. The static downloading flag is shared with SoftUpdateChecker and blocks
 * a second download until the listener's success or error clears it.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.module.softupdate.SoftUpdateEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

import java.io.File;

// 版本更新下载
final class SoftUpdateDownloader extends ContextModule {
    /**
     * True from the moment a download is started until the listener reports success or error; read
     * by SoftUpdateChecker to refuse new checks.
     */
    static boolean downloading = false;
    SoftUpdateEntity entity;
    LoadingDialogBuilder dialog;
    TextView progressText;
    ProgressBar progressBar;
    public Notification notification;
    RemoteViews remoteViews;
    NotificationManagerCompat notificationManager;
    /**
     * Last percentage pushed to the notification; reset to 0 after every finished or failed
     * download.
     */
    int progress = 0;
    private ProgressCallback progressListener = new ProgressCallback() {
        @Override
        public final void onProgress(int i) {
            if (SoftUpdateDownloader.this.progressBar != null) {
                SoftUpdateDownloader.this.progressBar.setProgress(i);
            }
            if (SoftUpdateDownloader.this.progressText != null) {
                SoftUpdateDownloader.this.progressText.setText("正在下载，已下载" + i + "%");
            }
            // Throttles notification redraws to new multiples of 4, e.g. 3 is skipped, 4 redraws,
            // a repeated 4 is skipped; the dialog still updates on every call.
            if (SoftUpdateDownloader.this.progress != i && i % 4 == 0) {
                SoftUpdateDownloader.this.progress = i;
                if (SoftUpdateDownloader.this.remoteViews != null) {
                    String str = "已下载：" + i + "% ";
                    SoftUpdateDownloader.this.remoteViews.setTextViewText(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("tv_update_notify"), str);
                    SoftUpdateDownloader.this.remoteViews.setProgressBar(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("pb_update_notify"), 100, i, false);
                    // notificationManager is created in handle(), which runs before any download
                    // starts, so it exists by the time progress arrives.
                    SoftUpdateDownloader.this.notificationManager.notify(1561, SoftUpdateDownloader.this.notification);
                }
            }
        }

        @Override
        public final void onSuccess2(Object obj) {
            SoftUpdateDownloader.downloading = false;
            // Same location and name that startDownload passed to HttpHelper.downloadFile.
            File file = new File(AppConfig.getStoragePath() + "/" + SoftUpdateChecker.apkFileName);
            // The hex digest is compared case-insensitively with entity.md5; on a mismatch the
            // file is left in place and only a toast is shown.
            if (DigestUtil.digestFileToHex(file, "MD5").equalsIgnoreCase(SoftUpdateDownloader.this.entity.md5)) {
                ApkInstaller.install(AppHolder.getContext(), file);
            } else {
                ToastManager.getInstance().showMessage("文件未能完整下载，再试一次吧！");
            }
            if (SoftUpdateDownloader.this.dialog != null) {
                SoftUpdateDownloader.this.dialog.dialog.dismiss();
            }
            // Clearing entity and progress makes the next soft_update_start begin from a fresh
            // entity and 0%.
            SoftUpdateDownloader.this.entity = null;
            SoftUpdateDownloader.this.notificationManager.cancel(1561);
            SoftUpdateDownloader.this.progress = 0;
        }

        @Override
        public final void onError(Throwable th) {
            th.printStackTrace();
            SoftUpdateDownloader.downloading = false;
            if (SoftUpdateDownloader.this.progressText != null) {
                SoftUpdateDownloader.this.progressText.setText("下载失败");
            }
            // The notification exists only if showNotification ran, so each part is checked before
            // the failure text is shown.
            if (SoftUpdateDownloader.this.notificationManager != null) {
                if (SoftUpdateDownloader.this.remoteViews != null) {
                    SoftUpdateDownloader.this.remoteViews.setTextViewText(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("tv_update_notify"), "下载失败");
                }
                if (SoftUpdateDownloader.this.notification != null) {
                    SoftUpdateDownloader.this.notificationManager.notify(1561, SoftUpdateDownloader.this.notification);
                }
            }
            // Waits 5 seconds so the failure text stays visible before the dialog and the
            // notification are removed.
            AppHolder.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (SoftUpdateDownloader.this.dialog != null) {
                        SoftUpdateDownloader.this.dialog.dialog.dismiss();
                    }
                    if (SoftUpdateDownloader.this.notificationManager != null) {
                        SoftUpdateDownloader.this.notificationManager.cancel(1561);
                    }
                }
            }, 5000L);
            SoftUpdateDownloader.this.progress = 0;
        }
    };

    // 在通知栏显示下载进度
    private void showNotification() {
        Context context = AppHolder.getContext();
        this.remoteViews = new RemoteViews(context.getPackageName(), SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("au_notify_layout"));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context, CommonService.class);
        intent.setAction("soft_update_dialog");
        builder.setContentIntent(PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        builder.setContent(this.remoteViews);
        builder.setSmallIcon(SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.mipmap, "common_ic_logo"));
        builder.setContentIntent(PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        this.notification = builder.build();
        this.notificationManager.notify(1561, this.notification);
    }

    @Override
    public final String[] getActions() {
        return new String[]{"soft_update_dialog", "soft_update_start", "soft_update_push_action"};
    }

    @Override
    public final void handle(Intent intent) {
        // Created lazily on the first intent; every path that starts a download goes through here
        // first.
        if (this.notificationManager == null) {
            this.notificationManager = NotificationManagerCompat.from(AppHolder.getContext());
        }
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("soft_update_dialog")) {
                    showDownloadDialog();
                } else if (action.equals("soft_update_start")) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // Key UPSAFT matches the extra SoftUpdateInstaller puts on the intent.
                        this.entity = (SoftUpdateEntity) extras.getSerializable("UPSAFT");
                    }
                    // A start request while a download runs is ignored, but a newer entity from
                    // the extras has already replaced the field above.
                    if (this.entity != null && !downloading) {
                        downloading = true;
                        showDownloadDialog();
                        startDownload();
                    }
                } else if (action.equals("soft_update_push_action")) {
                    AppSettings.setMsgCenterStatus(false);
                    HttpClientHelper.postJson(MessageRequests.buildVersionRequest(), new Callback() {
                        public final void onSuccess2(Object obj) {
                            JSONObject jSONObject = (JSONObject) obj;
                            SoftUpdateEntity parseSoftUpdate = MessageParser.parseSoftUpdate(jSONObject);
                            if (parseSoftUpdate != null) {
                                SoftUpdateDownloader.this.entity = parseSoftUpdate;
                                SoftUpdateDownloader.downloading = true;
                                NotificationUtils.sendCancelBroadcast("soft_update_tag", 121);
                                SoftUpdateDownloader.this.showNotification();
                                SoftUpdateDownloader.this.startDownload();
                            }
                        }

                        // Failures on this path are ignored, so downloading stays false and no
                        // notification appears.
                        public final void onError(Throwable th) {
                        }
                    }, null);
                }
            }
        }
    }

    void startDownload() {
        // entity.size must be a decimal string; Long.parseLong throws NumberFormatException
        // otherwise.
        HttpHelper.downloadFile(this.entity.url, Long.parseLong(this.entity.size), AppConfig.getStoragePath(), SoftUpdateChecker.apkFileName, this.progressListener);
    }

    private void showDownloadDialog() {
        // Once built, the dialog and its views are reused, so the progress listener keeps updating
        // the same ProgressBar and TextView.
        if (this.dialog != null) {
            this.dialog.showSizedDialogWithBackground();
            return;
        }
        this.dialog = new LoadingDialogBuilder(AppHolder.getContext());
        this.dialog.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("au_main_title"));
        View view = SkinManager.getCurrentSkin(AppHolder.getContext()).getView("au_progress_layout");
        this.progressBar = (ProgressBar) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("pb_update_down"));
        this.progressText = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("tv_update_down_progress"));
        this.progressBar.setMax(100);
        this.progressBar.setProgress(this.progress);
        this.progressText.setText("正在下载，已下载0%");
        this.dialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("au_download_background"), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SoftUpdateDownloader.this.dialog.dialog.dismiss();
            }
        });
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCustomView(view);
        // Hiding the dialog mid-download, for example with the background button, hands progress
        // display over to the notification, created once.
        this.dialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                if (SoftUpdateDownloader.downloading && SoftUpdateDownloader.this.notification == null) {
                    SoftUpdateDownloader.this.showNotification();
                }
            }
        };
        this.dialog.showSizedDialogWithBackground();
    }
}

/*
 * Starts one plugin APK download per URL. The intent must carry the model, URL and target path,
 * and the URL is recorded in the shared downloads map. A DownloadNotifier then gets a notification
 * laid out from the current skin, and HttpHelper writes the file into the path's folder under the
 * path's file name while reporting to that notifier. A request missing an extra, or for a URL
 * already listed, is dropped.
 */
package com.soldabex.safe.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.soldabex.safe.plugin.model.PluginModel;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppHolder;
import unnamed.DownloadNotifier;
import unnamed.HttpHelper;
import unnamed.SkinManager;

/**
 * Downloads a plugin APK (extras extra_info: the PluginModel, extra_url, extra_path, extra_show_dialog)
 * through DownloadNotifier, which shows progress and posts "plugin_download" with {true, model, path} or {false, model}.
 */
public class PluginDownloadService extends Service {
    /** Downloads in progress, by URL. */
    public static final Map<String, PluginModel> downloads = new ConcurrentHashMap<String, PluginModel>();
    /** The same map under the name DownloadNotifier uses. */
    public static final Map<String, PluginModel> downloadingTasks = downloads;
    /** Request code of the next retry PendingIntent of a failure notification. */
    private static int requestCode;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Without an intent there is nothing to download, and START_NOT_STICKY asks the system
            // not to recreate the service.
            return START_NOT_STICKY;
        }
        final PluginModel model = (PluginModel) intent.getSerializableExtra("extra_info");
        final String url = intent.getStringExtra("extra_url");
        final String path = intent.getStringExtra("extra_path");
        // The containsKey test keeps a second request for the same URL from starting a parallel
        // download while the first one's entry is still in the map.
        if (model == null || url == null || path == null || downloads.containsKey(url)) {
            return START_NOT_STICKY;
        }
        if (intent.getBooleanExtra("extra_show_dialog", false)) {
            // The toast text falls back to a generic word for plugin when the model has no app
            // name.
            Toast.makeText(this, "正在下载" + (model.appName == null ? "插件" : model.appName), Toast.LENGTH_SHORT).show();
        }
        // The URL is recorded before the download starts, so a duplicate intent arriving meanwhile
        // is rejected by the check above.
        downloads.put(url, model);
        // Progress, the failure notification and the "plugin_download" event come from DownloadNotifier.
        DownloadNotifier notifier = new DownloadNotifier(this, url, model, model.appName);
        // buildNotification runs first; its notification then gets the skin's layout and is posted
        // under tag url and id 1330. Each download therefore has its own entry, and later posts
        // with the same tag replace it.
        notifier.buildNotification();
        notifier.contentView = new RemoteViews(getPackageName(), getSkin().getLayout("plugin_notification_download"));
        notifier.notification.contentView = notifier.contentView;
        notifier.notificationManager.notify(url, 1330, notifier.notification);
        File file = new File(path);
        // The target path is split into folder and file name for HttpHelper, and model.size is
        // passed along with them.
        HttpHelper.downloadFile(url, model.size, file.getParent(), file.getName(), notifier);
        return START_NOT_STICKY;
    }

    /**
     * Uses the application context from AppHolder, so static callers need no activity.
     */
    public static SkinProxy getSkin() {
        return SkinManager.getCurrentSkin(AppHolder.getContext());
    }

    public static int getRequestCode() {
        return requestCode;
    }

    public static void setRequestCode(int code) {
        requestCode = code;
    }

    /**
     * Post-increment returns the current code and then advances it. Successive retry intents get
     * 0, 1, 2 and so on, so their PendingIntents do not replace one another.
     */
    public static int nextRequestCode() {
        return requestCode++;
    }
}

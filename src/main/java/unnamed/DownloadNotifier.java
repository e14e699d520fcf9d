/*
 * Reports a plugin download's progress and outcome. Progress goes to dialog views when a dialog is
 * set, otherwise to a RemoteViews notification posted under the tag with id 1330. Success and
 * error both drop the tag from PluginDownloadService.downloadingTasks, dismiss the dialog and post
 * a "plugin_download" event whose first argument is the success flag. On error the same
 * notification id is reused for a failure layout whose tap sends the URL back to the download
 * service.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.NotificationCompat;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.soldabex.safe.lt.R;
import com.soldabex.safe.plugin.PluginDownloadService;
import com.soldabex.safe.plugin.model.PluginModel;

public final class DownloadNotifier implements ProgressCallback {
    public Context context;
    public NotificationManagerCompat notificationManager;
    public PluginModel plugin;
    public Notification notification;
    public RemoteViews contentView;
    /**
     * When non-null it takes precedence: onProgress updates its text and bar and skips the
     * notification.
     */
    private LoadingDialogBuilder dialog;
    /**
     * Last reported percentage, drawn against a fixed maximum of 100 on the notification bar.
     */
    public int progress;
    /**
     * Serves as the notification tag, the downloadingTasks key and the "extra_url" of the retry
     * intent.
     */
    public String tag;
    private String title;
    private TextView progressText;
    private ProgressBar progressBar;

    public DownloadNotifier(Context context, String tag, PluginModel plugin, String title) {
        this.title = title;
        this.plugin = plugin;
        this.context = context;
        this.tag = tag;
        notificationManager = NotificationManagerCompat.from(context);
    }

    @Override
    public final void onProgress(int progress) {
        this.progress = progress;
        // If neither a dialog nor a contentView exists, the progress value is only stored.
        if (dialog != null) {
            if (progressText != null) {
                progressText.setText(
                        context.getString(R.string.plugin_download_tips, this.progress));
            }
            if (progressBar != null) {
                progressBar.setProgress(this.progress);
            }
        } else if (contentView != null) {
            // View ids are looked up by name in the current skin, so the skin's layout must define
            // "load_text" and "progress_load".
            contentView.setTextViewText(PluginDownloadService.getSkin().getId("load_text"),
                    context.getString(R.string.plugin_download_notification_tips, plugin.appName,
                            this.progress));
            contentView.setProgressBar(PluginDownloadService.getSkin().getId("progress_load"), 100,
                    this.progress, false);
            // Same tag and id 1330 on each call replace the existing notification instead of
            // adding a new one.
            notification.contentView = contentView;
            notificationManager.notify(tag, 1330, notification);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be the downloaded file path; any other type throws ClassCastException
        // before any cleanup runs.
        String filePath = (String) result;
        PluginDownloadService.downloadingTasks.remove(tag);
        if (dialog != null) {
            // A failing dismiss is only logged so that cleanup and the event still happen.
            try {
                dialog.dialog.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            dialog = null;
        }
        if (notification != null) {
            cancelNotification();
            notification = null;
            contentView = null;
        }
        Event event = new Event("plugin_download");
        // Listeners read the arguments by position: success flag, plugin, file path.
        event.args = new Object[]{true, plugin, filePath};
        EventBusHolder.getInstance().post(event);
    }

    @Override
    public final void onError(Throwable e) {
        PluginDownloadService.downloadingTasks.remove(tag);
        // Cancelling is unconditional; NotificationManager ignores a tag and id that are not
        // posted.
        cancelNotification();
        contentView = null;
        if (dialog != null) {
            try {
                dialog.dialog.dismiss();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            dialog = null;
        }
        // Reuses the existing notification object if there is one, otherwise creates it, so the
        // next line never sees null.
        buildNotification();

        notification.contentView = new RemoteViews(context.getPackageName(), PluginDownloadService.getSkin().getLayout("plugin_notification_download_failure"));
        Intent intent = new Intent(context, PluginDownloadService.class);
        intent.putExtra("extra_url", tag);
        intent.putExtra("extra_info", plugin);
        intent.putExtra("extra_show_dialog", true);
        // Resets the shared request code to 0 at Integer.MAX_VALUE before nextRequestCode supplies
        // one for the PendingIntent.
        if (PluginDownloadService.getRequestCode() == Integer.MAX_VALUE) {
            PluginDownloadService.setRequestCode(0);
        }
        // FLAG_AUTO_CANCEL removes the failure notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // A distinct request code keeps this PendingIntent separate from earlier ones, so
        // FLAG_UPDATE_CURRENT does not overwrite another download's extras.
        notification.contentIntent = PendingIntent.getService(context, PluginDownloadService.nextRequestCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(tag, 1330, notification);
        Event event = new Event("plugin_download");
        // The failure event carries only the flag and the plugin, with no file path.
        event.args = new Object[]{false, plugin};
        EventBusHolder.getInstance().post(event);
    }

    public final void cancelNotification() {
        notificationManager.cancel(tag, 1330);
    }

    /**
     * Only builds the notification object with icon, ticker and time; it posts nothing.
     */
    public final void buildNotification() {
        if (notification == null) {
            notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.common_ic_logo_small)
                    .setTicker(context.getString(R.string.setting_notifi_warm))
                    .setWhen(System.currentTimeMillis()).build();
        }
    }
}

/*
 * Handles two actions as a ContextModule. The scan action rescans one named app and posts a
 * notification describing its verdict. The update action checks the virus database, records the
 * check time and, on result 1, posts a notification. Every pending intent draws its request code
 * from the shared static counter requestCode, which restarts at 1 when it reaches
 * Integer.MAX_VALUE.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.antivirus.presenter.VirusNotifyActivity;

/**
 * 病毒库更新 | 扫描已安装应用是否有病毒
 */
public final class VirusNotifier extends ContextModule {
    /**
     * Distinct request codes keep FLAG_UPDATE_CURRENT from overwriting the extras of another
     * notification's pending intent.
     */
    static int requestCode = 1;
    /**
     * The order matters: handle treats index 1 as the scan action and index 0 as the database
     * update.
     */
    private static final String[] actions = new String[]{
            "antivirus_update_virus_db",
            "antivirus_scan_package"
    };

    @Override
    public final String[] getActions() {
        return actions;
    }

    @Override
    public final void handle(Intent intent) {
        String action = intent.getAction();
        // The intent must carry an action, because equals is called on it.
        if (action.equals(actions[1])) {
            String packageName = intent.getStringExtra("package_name");
            if (!EmptyChecks.isEmptyText(packageName)) {
                VirusAppEntity virusAppEntity = new VirusAppEntity();
                virusAppEntity.pkgName = packageName;
                // The package's cached record is deleted before the named scan is scheduled.
                ScannedAppDao.getInstance().deleteByValues(virusAppEntity);
                TaskScheduler.DEFAULT.scheduleNamedTask(packageName,
                        new VirusListener() {
                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onVirusFound(VirusAppEntity entity) {

                                String message = null;
                                PendingIntent pendingIntent = null;
                                Context context = AppHolder.getContext();
                                // Flags 4 and 1 give the virus message, and 2 and 0 give the
                                // normal message with a cancel broadcast. Flag 3 gives the pseudo
                                // message, and 5 gives the suspect message only when privacy mode
                                // is on. Any other flag leaves message null, so nothing is posted.
                                // The red font markup is rendered by Html.fromHtml.
                                if (entity.flag == 4
                                        || entity.flag == 1) {
                                    message = context.getString(R.string.av_virus, "<font color='red'>" + entity.appName + "</font>");
                                    pendingIntent = buildVirusIntent(message, entity.pkgName, entity.appName, false);
                                } else if (entity.flag == 2
                                        || entity.flag == 0) {
                                    message = context.getString(R.string.av_normal, entity.appName);
                                    // The cancel broadcast carries the package tag and id 1001,
                                    // matching the tag and id the notification is posted with.
                                    Intent intent = new Intent("notification_cancel");
                                    intent.putExtra("tag", entity.pkgName);
                                    intent.putExtra("id", 1001);
                                    // The wrap check runs before the post-increment, so the
                                    // counter never overflows: at MAX_VALUE it resets to 1, that
                                    // value is used, and the counter moves to 2.
                                    if (requestCode == Integer.MAX_VALUE) {
                                        requestCode = 1;
                                    }
                                    pendingIntent = PendingIntent.getBroadcast(AppHolder.getContext(), requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                } else if (entity.flag == 3) {
                                    message = context.getString(R.string.av_pseudo, "<font color='red'>" + entity.appName + "</font>");
                                    pendingIntent = buildVirusIntent(message, entity.pkgName, entity.appName, false);
                                } else if (entity.flag == 5 && AppConfig.privacyEnabled) {
                                    message = context.getString(R.string.av_suspect, "<font color='red'>" + entity.appName + "</font>");
                                    pendingIntent = buildVirusIntent(message, entity.pkgName, entity.appName, true);
                                }

                                if (message != null && pendingIntent != null) {
                                    Notification notification = NotificationUtils.buildNotification(R.mipmap.common_ic_logo,
                                            context.getString(R.string.common_warn_title), Html.fromHtml(message), pendingIntent);
                                    // The tag is the package name and the id is 1001, so each
                                    // package has one notification slot and a rescan replaces it.
                                    NotificationUtils.notify2(entity.pkgName, 1001, notification);
                                }
                            }
                        });
            }

        } else if (action.equals(actions[0])) {
            VirusDbUpdateChecker.checkUpdate(new UpdateListener() {
                @Override
                public void onError(int i) {

                }

                @Override
                public void onResult(int i) {
                    // Results 0 and 1 both record the check time, but only 1 posts a notification,
                    // and it does so on the main handler; other results and errors do nothing.
                    if (i == 0) {
                        VirusPrefs.setDbLastUpdateTime(System.currentTimeMillis());
                    } else if (i == 1) {
                        VirusPrefs.setDbLastUpdateTime(System.currentTimeMillis());
                        AppHolder.instance.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Context context = AppHolder.getContext();
                                Intent intent = new Intent("notification_cancel");
                                intent.putExtra("id", 1002);
                                if (requestCode == Integer.MAX_VALUE) {
                                    requestCode = 1;
                                }
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(AppHolder.getContext(), requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                Notification notification = NotificationUtils.buildNotification(R.mipmap.common_ic_logo,
                                        context.getString(R.string.av_setting_update_db_tips), context.getString(R.string
                                                .av_setting_update_library_success), pendingIntent);
                                // Auto-cancel dismisses the notification on tap, and the null tag
                                // with id 1002 means each success replaces the previous one.
                                notification.flags = Notification.FLAG_AUTO_CANCEL;
                                NotificationUtils.notify2(null, 1002, notification);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Builds the tap target for warning notifications, carrying the message, package, app name and
     * report flag as extras.
     */
    static PendingIntent buildVirusIntent(String message, String pkgName, String appName, boolean flag) {
        Intent virusIntent = new Intent(AppHolder.getContext(), VirusNotifyActivity.class);
        virusIntent.putExtra("extra_content", message);
        virusIntent.putExtra("extra_pkg_name", pkgName);
        virusIntent.putExtra("extra_app_name", appName);
        virusIntent.putExtra("extra_report", flag);
        virusIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (requestCode == Integer.MAX_VALUE) {
            requestCode = 1;
        }
        // The activity is also started at once, so the warning shows without a tap, and the same
        // intent then becomes the notification's target.
        AppHolder.getContext().startActivity(virusIntent);
        return PendingIntent.getActivity(AppHolder.getContext(), requestCode++, virusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

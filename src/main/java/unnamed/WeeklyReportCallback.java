/*
 * Reacts to a finished weekly report: it marks the message center as having news, posts the event
 * and sends the icon badge. When HeartPreferences reports a first registration, it also shows a
 * notification that opens SafetyWeeklyActivity with the report. Errors are ignored, so a failed
 * report raises nothing.
 */
package unnamed;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.msgcenter.model.SafeReportEntity;
import com.soldabex.safe.module.msgcenter.presenter.SafetyWeeklyActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

final class WeeklyReportCallback implements TaskCallback3 {
    final WeeklyReportManager manager;

    WeeklyReportCallback(WeeklyReportManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object object) {
        // The cast matches WeeklyReportTask.compute, which returns a SafeReportEntity.
        final SafeReportEntity report = (SafeReportEntity) object;
        AppSettings.setMsgCenterStatus(true);
        final Event msgCenterDotEvent = new Event("msg_center_has_news");
        EventBusHolder.getInstance().post(msgCenterDotEvent);
        Logger2.error(WeeklyReportManager.TAG, "时间： " + DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, report.createTime));
        IconMessages.sendIconMessageDefault("msg_center");
        // 第一次
        if (HeartPreferences.getInstance().isFirstRegister()) {
            final Intent intent = new Intent(AppHolder.getContext(), SafetyWeeklyActivity.class);
            intent.putExtra("extra_key_safe_report_data", report);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The manager's requestCounter gives each notification's PendingIntent its own request
            // code, so the report extra of an earlier notification is not reused.
            final PendingIntent pendingIntent = PendingIntent.getActivity(AppHolder.getContext(), manager.requestCounter++, intent, 0);
            int smallIcon = SkinManager.getCurrentSkin(AppHolder.getContext()).getResId(SkinProxy.R2.drawable, "common_ic_logo_small");
            final Notification notification = NotificationUtils.buildNotification(smallIcon, SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name"), "有新的安全周报，点击查看", pendingIntent);
            NotificationUtils.notify2("weekly_report_tag", 4531, notification);
        }
    }

    @Override
    public final void onError(Throwable error) {
    }
}

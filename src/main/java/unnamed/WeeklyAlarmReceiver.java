/*
 * Handles the report_weekly_alarm action. Each run re-arms a weekly repeating alarm aimed at the
 * coming Saturday at 10:00. When a run falls on a Saturday not yet recorded, it starts
 * WeeklyReportTask with WeeklyReportCallback to build the report. The last write time kept in
 * AppSettings limits this to one report per Saturday.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.Calendar;
import java.util.Date;

public final class WeeklyAlarmReceiver extends ContextModule {
    @Override
    public final String[] getActions() {
        return new String[]{"report_weekly_alarm"};
    }

    @Override
    public final void handle(Intent intent) {
        if (intent.getAction().equals("report_weekly_alarm")) {
            WeeklyReportManager manager = WeeklyReportManager.getInstance();
            // Runs only while the manager is enabled and the build is not a debug build.
            if (manager.enabled && !AppConfig.DEBUG) {
                final long millis = System.currentTimeMillis();
                Logger2.error(WeeklyReportManager.TAG, "闹钟执行：" + DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd__HH_mm, millis));
                final int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so 7 - day counts the days to
                // the coming Saturday: Wednesday (4) gives 3 and Sunday gives 6. On Saturday that
                // count would be 0, so 7 is used to move to the next week.
                final int delta = day == Calendar.SATURDAY ? 7 : 7 - day;
                final long nextTriggerAt = delta * 24 * 60 * 60 * 1000L + WeeklyReportManager.getReportTimeMillis();
                int id = 0;
                Intent streamIntent = new Intent(AppHolder.getContext(), CommonService.class);
                streamIntent.setAction("report_weekly_alarm");
                // Request code 0 with an equal intent and FLAG_UPDATE_CURRENT yields the same
                // PendingIntent on every run, so the scheduler is handed one PendingIntent each
                // time rather than a new one.
                PendingIntent pendingIntent = PendingIntent.getService(AppHolder.getContext(), id, streamIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                final AlarmScheduler scheduler = AlarmScheduler.getInstance(AppHolder.getContext());
                scheduler.setRepeatingAlarm(0, nextTriggerAt, AlarmManager.INTERVAL_DAY * 7, pendingIntent, manager.alarmTag);

                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    long lastWriteTime = AppSettings.getLastWriteTime();
                    if (!DateUtils.isSameDay(lastWriteTime, millis)) {
                        final long reportTimeMillis = WeeklyReportManager.getReportTimeMillis();
                        // The write time is stored before the task runs, so a second alarm on the
                        // same Saturday skips the report even if this task fails.
                        AppSettings.setLastWriteTime(reportTimeMillis);//设置时间
                        final Task writeTask = new WeeklyReportTask(manager, reportTimeMillis);
                        writeTask.setCallback(new WeeklyReportCallback(manager));
                        TaskManager.getDefault().execute(writeTask);
                    }
                }
            }
        }
    }
}

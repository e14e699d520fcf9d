/*
 * Robolectric tests for the weekly safety report, from the alarm to the screen that shows it.
 * After the start-up, the first test finds the recorded "report_weekly_alarm" service start, runs
 * it in CommonService, and checks the repeating alarm that results: when it fires, how often, and
 * which intent it carries. The second test saves its own protection logs around the report time
 * and runs the report task directly. It then opens the message centre and clicks the row with the
 * report's summary. Last, it checks the report that the clicked row passes on and the text that
 * SafetyWeeklyActivity shows for it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;
import com.soldabex.safe.module.msgcenter.presenter.SafetyWeeklyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The weekly safety report: the start arms a Saturday 10:00 alarm, and the report it writes opens from the message centre. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAlarmReceiverTest {

    @Before
    public void started() throws Exception {
        AppRun.fresh(ProtectLogManager.class); // it remembers the tables it made in an earlier test's data
        AppHolder.instance.init(); // the start after the agreement was accepted (AgreementAcceptTask)
        AppRun.run(500);
    }

    @Test
    public void theStartArmsAWeeklyAlarmForSaturdayMorning() {
        // Started services are recorded in order and removed as they are read; the loop skips
        // everything the start-up started until it reaches the alarm action.
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (first != null && !"report_weekly_alarm".equals(first.getAction())) {
            first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("first alarm run", first);
        // The recorded intent is run in CommonService by hand, because Robolectric does not run
        // started services itself; this run is the step that arms the alarm.
        Robolectric.buildService(CommonService.class, first).create().startCommand(0, 1);

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("armed", alarm);
        // A repeat of exactly seven days: 7 × 86,400,000 = 604,800,000 ms.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        // Calendar.getInstance() uses the default time zone, so Saturday and 10:00 are checked in
        // local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.SATURDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        // Together with the next check, the first trigger must fall in (now, now + 7 days]: at
        // Saturday 09:00 it is one hour away, and at Saturday 11:00 it is the next Saturday, 6
        // days and 23 hours away.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + 7 * AlarmManager.INTERVAL_DAY);
        // The alarm's PendingIntent carries the same action as the start-up run found above.
        assertEquals("report_weekly_alarm", shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    /**
     * Saves one log of the given type at the given time, with operatorType 0 and a fixed number;
     * date is in epoch milliseconds, the same scale as the report time.
     */
    private static void ownLog(ProtectType type, long date) {
        ProtectLogEntity log = new ProtectLogEntity();
        log.protectType = type;
        log.operatorType = 0;
        log.swindle_number = "02012345678";
        log.date = date;
        ProtectLogManager.getInstance().saveLog(log);
    }

    @Test
    public void theWeeksBlockedCallsAndSmsMakeTheReportTheMessageCentreOpens() throws Exception {
        long reportTime = WeeklyReportManager.getReportTimeMillis();
        // 86400000 ms is one day, so three logs fall 1, 2 and 3 days before the report time,
        // inside its week; the report should count 2 calls and 1 SMS, 3 events in all.
        ownLog(ProtectType.SWINDLECALL, reportTime - 86400000L);
        ownLog(ProtectType.SWINDLECALL, reportTime - 2 * 86400000L);
        ownLog(ProtectType.SPAMSMS, reportTime - 3 * 86400000L);
        ownLog(ProtectType.SPAMSMS, reportTime - 8 * 86400000L); // the week before
        // What the alarm runs on Saturday morning.
        Task write = new WeeklyReportTask(WeeklyReportManager.getInstance(), reportTime);
        write.setCallback(new WeeklyReportCallback(WeeklyReportManager.getInstance()));
        TaskManager.getDefault().execute(write);

        // A plain activity serves only as the context the dispatch starts from; the activity the
        // dispatch opens is followed from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleRegistryHolder.getRegistry().dispatch(from, "msg_center", 21);
        Activity centre = AppRun.follow(from);
        // The list may fill late, so each check first runs 100 ms of pending work, for up to 20000
        // ms, until the report's summary appears.
        assertTrue("listed", AppRun.until(() -> { AppRun.run(100); return AppRun.texts(centre).contains("安全事件3次，安全指数50"); }, 20000));
        // The list's id comes from the current skin by name, not from R.
        ListView list = centre.findViewById(SkinManager.getCurrentSkin(centre).getId("mc_lv_msg_center"));
        // Only rows on screen exist as children, so the position handed to performItemClick is the
        // adapter position: first visible position plus the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), "安全事件3次，安全指数50")) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
        // The clicked row's result is the next activity the centre started; its component must be
        // SafetyWeeklyActivity.
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(SafetyWeeklyActivity.class.getName(), opened.getComponent().getClassName());
        // The report travels as a Serializable extra; these fields must agree with the logs saved
        // above: 2 calls, 1 SMS, score 50.
        com.soldabex.safe.module.msgcenter.model.SafeReportEntity report =
                (com.soldabex.safe.module.msgcenter.model.SafeReportEntity) opened.getSerializableExtra("extra_key_safe_report_data");
        assertEquals(50, report.safeScore);
        assertEquals(2, report.swindleCall);
        assertEquals(1, report.spamSms);
        Activity weekly = Robolectric.buildActivity(SafetyWeeklyActivity.class, opened).setup().get();
        AppRun.run(500);
        // The failure message lists every text the weekly screen shows.
        assertTrue(AppRun.texts(weekly).toString(), AppRun.texts(weekly).contains("本周共发生3起安全事件，安全评分50分偏低"));
    }

    /**
     * Depth-first search of a view tree: a TextView, or any subclass of it, matches only when its
     * whole text equals the given text, not part of it; a ViewGroup matches if any child does; any
     * other view never matches.
     */
    private static boolean containsText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (containsText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

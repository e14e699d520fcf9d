/*
 * Drives the quick-report tile: it opens the report page, runs the report services that the page
 * starts, and waits for the call-log sync time. It then marks two numbers as fraud through the add
 * button, the call-log picker and the mark-type page, passing each result back by hand. Each mark
 * is checked in the phone_number_marked provider, and the first is also checked in the gateway's
 * marks table. The test ends by checking that both numbers are listed on the page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.callscan.presenter.ScanResultActivityTest;
import com.soldabex.safe.module.reportquickly.service.ReportBackgroundWorker;
import com.soldabex.safe.module.reportquickly.service.ReportIntentService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import localserver.GatewayServer;

/**
 * Page flavour: marking a number from the skin home's quick-report tile (module "report_quickly", command 27): a call
 * picked from the log is marked as fraud, sent as message 5 and kept; the page lists each number marked.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourMarkNumberTest {

    @Before
    public void freshAppData() throws Exception {
        // Runs before each test and hands AppRun.fresh every store class the marking path uses.
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
    }


    private static int id(Activity activity, String name) {
        return SkinManager.getCurrentSkin(activity).getId(name);
    }

    /**
     * Queries every row of the phone_number_marked provider and counts the rows whose "number"
     * column equals phone; a null cursor counts as 0. A null resource is allowed in
     * try-with-resources and is not closed.
     */
    private static int marked(String phone) {
        Uri uri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/phone_number_marked");
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            int count = 0;
            while (cursor != null && cursor.moveToNext()) {
                if (phone.equals(cursor.getString(cursor.getColumnIndex("number")))) {
                    count++;
                }
            }
            return count;
        }
    }

    @Test
    public void markingNumbersAsFraudSendsMessage5AndListsEachMark() throws Exception {
        GatewayServer gateway = AppRun.gateway();
        // Installs the call-log provider class from ScanResultActivityTest under the platform
        // CallLog authority, so that the picker has calls to list.
        Robolectric.setupContentProvider(ScanResultActivityTest.CallLogProvider.class, CallLog.AUTHORITY);
        Activity home = AppRun.firstRun();
        AppRun.click(home.findViewById(SkinManager.getCurrentSkin(home).getId("tv_one_key_report")));
        Activity page = AppRun.follow(home);
        Application app = RuntimeEnvironment.getApplication();
        // Each pass takes every started service in turn and runs the two report services with
        // create and startCommand; all other intents are dropped. The loop ends once the stored
        // call-log sync time is above 0.
        assertTrue("call log mirrored", AppRun.until(() -> { // the mirror sync the tile starts, run as Android runs it
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // An intent with no component maps to "", which matches neither report service, so
                // it is skipped.
                String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
                if (name.equals(ReportIntentService.class.getName())) {
                    Robolectric.buildService(ReportIntentService.class, ReportSyncTest.delivered(intent)).create().startCommand(0, 1);
                } else if (name.equals(ReportBackgroundWorker.class.getName())) {
                    Robolectric.buildService(ReportBackgroundWorker.class, ReportSyncTest.delivered(intent)).create().startCommand(0, 1);
                }
            }
            return AppSettings.getLatestCallLogSyncTime() > 0;
        }, 20000));
        // The tile opened the page with a bundle whose "type" is REPORT_QUICKLY_NUMBER.
        assertEquals("REPORT_QUICKLY_NUMBER", page.getIntent().getBundleExtra("bundle").getString("type"));
        mark(page, "95123456");
        // Waits until exactly one provider row holds the number.
        assertTrue(AppRun.until(() -> marked("95123456") == 1, 10000));
        List<JSONObject> marks = gateway.table("marks");
        JSONObject mark = null;
        // If several gateway rows match, the last one wins.
        for (JSONObject row : marks) {
            if ("95123456".equals(row.optString("phone"))) {
                mark = row;
            }
        }
        assertEquals(1, mark.optInt("type"));
        assertEquals(1, mark.optInt("count"));

        // A second number marked is listed with the first.
        mark(page, "13912345678");
        assertTrue(AppRun.until(() -> marked("13912345678") == 1, 10000));
        // The page's texts serve as the failure message, so a missing entry shows what was listed
        // instead.
        assertTrue(AppRun.texts(page).toString(), AppRun.until(() -> AppRun.texts(page).containsAll(
                java.util.Arrays.asList("13912345678", "95123456")), 5000));
    }

    /** Taps the page's add button, picks that number's call from the log and marks it as fraud. */
    private static void mark(Activity page, String number) throws InterruptedException {
        // The add button opens the call-log picker.
        AppRun.click(page.findViewById(id(page, "common_fab")));
        Activity log = AppRun.follow(page);
        ListView list = log.findViewById(id(log, "add_from_call_list"));
        // Waits for up to 5 s until the log list shows the number.
        assertTrue(AppRun.until(() -> AppRun.withText(list, number) != null, 5000));
        android.view.View picked = AppRun.withText(list, number);
        // Climbs from the matching text view to the list's direct child, which is the row that
        // takes the click.
        while (picked.getParent() != list) {
            picked = (android.view.View) picked.getParent();
        }
        AppRun.click(picked);
        // Committing the picked call opens the mark-type page.
        AppRun.click(log.findViewById(id(log, "btn_from_call_commit")));
        Activity activity = AppRun.follow(log);

        AppRun.click(activity.findViewById(id(activity, "rq_mark_number_mark_swindle_call")));
        // The type chosen goes back through the log picker to the report page, which marks the number.
        assertTrue(activity.isFinishing());
        // The mark page finishes with its result, which is handed to the picker. The picker then
        // finishes too, and its own result is handed to the report page.
        shadowOf(log).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(log.isFinishing());
        shadowOf(page).receiveResult(log.getIntent(), shadowOf(log).getResultCode(), shadowOf(log).getResultIntent());
    }
}

/*
 * Tests the SMS report page. The page is opened in TabPageActivity with the intent the
 * quick-report module builds, and its floating button starts an SMS picker for a result. A picked
 * message delivered back as that result must be stored through the app's provider as reported and
 * also sent to the gateway. reportedContent reads the provider's reported table, and the test
 * polls it before inspecting the gateway's stored reports.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import localserver.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportPageFragmentTest {

    /**
     * Hands AppRun.fresh the app's DAOs and helpers before every test, so each test's lookups see
     * only the rows that test created.
     */
    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
    }


    /**
     * Returns the content of the first reported row whose number column equals phone. It returns
     * null when no row matches or the query yields no cursor, and the cursor is closed either way.
     */
    private static String reportedContent(String phone) {
        Uri uri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/sms_reported");
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (phone.equals(cursor.getString(cursor.getColumnIndex("number")))) {
                    return cursor.getString(cursor.getColumnIndex("content"));
                }
            }
            return null;
        }
    }

    @Test
    public void anSmsPickedOnTheReportPageIsSentAsMessage4AndListed() throws Exception {
        GatewayServer gateway = AppRun.gateway();
        AppHolder.instance.init(); // what accepting the agreement runs: the modules start
        AppRun.run(200);
        // The intent ReportQuicklyModule builds for the SMS report page
        Bundle bundle = new Bundle();
        bundle.putString("type", "REPORT_QUICKLY_SMS");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabPageActivity.class);
        // The fragment class goes in as a serializable extra, and TabPageActivity hosts whatever
        // launchFragment names.
        intent.putExtra("launchFragment", ReportPageFragment.class);
        intent.putExtra("title_string", "短信举报");
        intent.putExtra("bundle", bundle);
        Activity activity = Robolectric.buildActivity(TabPageActivity.class, intent).setup().get();
        AppRun.run(500);

        AppRun.click(activity.findViewById(activity.getResources().getIdentifier("common_fab", "id", activity.getPackageName())));
        // The picker is expected to receive the page's type unchanged.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("REPORT_QUICKLY_SMS", picker.getStringExtra("type"));
        SmsEntity sms = new SmsEntity();
        sms.id = 7;
        sms.address = "10690000123";
        sms.body = "您已中奖，请点击链接领取";
        sms.date = System.currentTimeMillis();
        ArrayList<SmsEntity> picked = new ArrayList<>();
        picked.add(sms);
        // The picked list is returned under a key equal to the type string.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("REPORT_QUICKLY_SMS", picked));

        // The provider row appears asynchronously, so this waits up to ten seconds before the
        // gateway is read.
        assertTrue(AppRun.until(() -> reportedContent("10690000123") != null, 10000));
        assertEquals("您已中奖，请点击链接领取", reportedContent("10690000123"));
        JSONObject sent = null;
        // The loop does not stop at a match, so if the gateway holds several rows for the number,
        // the last one is checked.
        for (JSONObject row : gateway.table("smsReports")) {
            if ("10690000123".equals(row.optString("phone"))) {
                sent = row;
            }
        }
        assertEquals("您已中奖，请点击链接领取", sent.optString("content"));
    }
}

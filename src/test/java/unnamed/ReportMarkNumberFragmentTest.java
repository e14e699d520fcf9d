package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import localserver.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class ReportMarkNumberFragmentTest {

    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
    }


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
    public void markingANumberAsFraudSendsMessage5AndKeepsTheMark() throws Exception {
        GatewayServer gateway = AppRun.gateway();
        AppHolder.instance.init(); // what accepting the agreement runs: the modules start
        AppRun.run(200);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabPageActivity.class);
        intent.putExtra("launchFragment", ReportMarkNumberFragment.class);
        intent.putExtra("title", "标记号码");
        intent.putExtra("target_number", "17012345678");
        intent.putExtra("is_work_here", true);
        Activity activity = Robolectric.buildActivity(TabPageActivity.class, intent).setup().get();
        AppRun.run(500);

        AppRun.click(activity.findViewById(activity.getResources().getIdentifier("rq_mark_number_mark_swindle_call", "id",
                activity.getPackageName())));

        assertTrue(AppRun.until(() -> marked("17012345678") == 1, 10000));
        List<JSONObject> marks = gateway.table("marks");
        JSONObject mark = null;
        for (JSONObject row : marks) {
            if ("17012345678".equals(row.optString("phone"))) {
                mark = row;
            }
        }
        assertEquals(1, mark.optInt("type"));
        assertEquals(1, mark.optInt("count"));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Seeds one blocked-call row and opens the intercept log page through ActivityNavigator. It then
 * checks the row both among the list adapter's items and in the page's visible text. The page is
 * reached through whatever activity the navigator's intent names, so the test loads that class by
 * name and builds it with the same intent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallLogFragmentTest {

    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
    }


    @Test
    public void theInterceptLogListsTheBlockedCall() throws Exception {
        // The row has a number, time and reason but no name, so only the number can be looked for
        // on screen.
        SpamCallEntity call = new SpamCallEntity();
        call.number = "13800138000";
        call.time = System.currentTimeMillis();
        call.block_reason = Rule.SMART_BLACK;
        SpamCallDao.getInstance().insert(call);

        Intent intent = ActivityNavigator.createIntent(CellularManagerFragment5.class);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // One second of app time lets the page load its rows before the list is read.
        AppRun.run(1000);

        ListView list = activity.findViewById(activity.getResources().getIdentifier("lv_call_log", "id", activity.getPackageName()));
        boolean found = false;
        // Items are type-checked before their number is compared, because the adapter may hold
        // other kinds of rows. On an empty list found stays false and the assert fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            found |= row instanceof SpamCallEntity && "13800138000".equals(((SpamCallEntity) row).number);
        }
        assertTrue(found);
        // The failure message is the page's whole text, so a missing number shows what was on
        // screen instead.
        assertTrue(AppRun.texts(activity).toString(), AppRun.texts(activity).contains("13800138000"));
    }
}

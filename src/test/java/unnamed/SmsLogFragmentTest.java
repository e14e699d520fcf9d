package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.sms.CommonSmsActivityTest;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsLogFragmentTest {

    @Before
    public void freshAppData() throws Exception {
        // Resets the listed DAOs and helpers before every test, so rows left by an earlier test in
        // the same JVM can't change the counts asserted below.
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class, SmsDao.class);
    }

    private static void spam(String address, String body, long date) {
        SpamSmsEntity sms = new SpamSmsEntity();
        sms.address = address;
        sms.body = body;
        sms.date = date;
        sms.block_reason = Rule.SMART;
        SpamSmsDao.getInstance().insert(sms);
    }

    private static List<String> spamAddresses() {
        List<String> addresses = new ArrayList<>();
        // The expected lists below rely on this order: the three rows are inserted at rising
        // dates, and the oldest sender comes first.
        for (Object row : SpamSmsDao.getInstance().queryAllOrdered("asc")) {
            addresses.add(((SpamSmsEntity) row).address);
        }
        return addresses;
    }

    private static List<String> inbox() {
        List<String> rows = new ArrayList<>();
        // Reads every inbox row through the content resolver, so it sees whatever the registered
        // test SMS provider holds; try-with-resources closes the cursor after the loop.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Each row is flattened to address:body, for example 13700001111:周末一起吃饭吗, so a
                // whole inbox can be compared with one list equality.
                rows.add(cursor.getString(cursor.getColumnIndex("address")) + ":" + cursor.getString(cursor.getColumnIndex("body")));
            }
        }
        return rows;
    }

    /** Clicks the button of that text in the dialog on top. */
    private static void choose(String text) {
        // Only the latest dialog's view tree is searched; passing the text as the assertion
        // message makes a missing button name itself in the failure.
        Button button = AppRun.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, button);
        AppRun.click(button);
        // Gives the click's follow-up work 300 ms to run before the next step inspects the result.
        AppRun.run(300);
    }

    /** Opens the details of the logged message from that sender. */
    private static void open(ListView list, String address) {
        // Matches on the adapter's items rather than on visible rows, then builds that row's view
        // so performItemClick gets a real view, with the position also passed as the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (address.equals(((SpamSmsEntity) list.getAdapter().getItem(i)).address)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppRun.run(300);
                return;
            }
        }
        // Reached only when no item in the adapter has that sender; the failure names the sender.
        throw new AssertionError(address);
    }

    @Test
    public void aLoggedSmsIsRestoredToTheInboxOrDeletedAndTheLogCleared() throws Exception {
        // The page reads SMS and contacts, so both permissions are granted before it is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        // Registers the shared test SMS provider under the sms authority; both inbox() and the
        // restore step go through it.
        Robolectric.setupContentProvider(CommonSmsActivityTest.SmsProvider.class, "sms");
        // The dates are spread one second apart below the current time, which fixes the order of
        // the three rows.
        long now = System.currentTimeMillis();
        spam("13700001111", "周末一起吃饭吗", now - 3000);
        spam("10690000123", "您已中奖", now - 2000);
        spam("13600002222", "贷款秒批", now - 1000);

        // The intercept log (tp_safe 1134), whose second page is the SMS log
        Intent intent = ActivityNavigator.createIntent(CellularManagerFragment5.class);
        // The navigator's intent names the hosting activity class, which is loaded by name and
        // built with that same intent so it opens on the SMS page.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Waits a second for the list to load before its rows are counted.
        AppRun.run(1000);
        ListView list = activity.findViewById(activity.getResources().getIdentifier("lv_harass_sms", "id", activity.getPackageName()));
        assertEquals(3, list.getAdapter().getCount());

        // Restore: this app is not the default SMS app, so it asks to become it, then copies the message
        open(list, "13700001111");
        // Restoring takes two dialogs: the action chooser in the details ("restore to inbox"),
        // then a confirmation.
        choose("恢复到收件箱");
        choose("确定");
        // The request to become the default SMS app is an ACTION_CHANGE_DEFAULT activity start
        // with this package as its extra; the shadow records the start so it can be read here.
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, change.getAction());
        assertEquals(activity.getPackageName(), change.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
        // Confirming this third dialog lets the copy go ahead; afterwards the inbox holds exactly
        // the restored message and the log no longer lists it.
        choose("确定");
        assertEquals(List.of("13700001111:周末一起吃饭吗"), inbox());
        assertEquals(List.of("10690000123", "13600002222"), spamAddresses());
        assertEquals(2, list.getAdapter().getCount());

        // Delete: gone from the log, not restored
        open(list, "10690000123");
        choose("删除");
        choose("确定");
        assertEquals(List.of("13600002222"), spamAddresses());
        // The inbox still holds only the one restored message, so deleting copied nothing.
        assertEquals(1, inbox().size());

        // Clear all: the SMS page's own clear button
        View page = list;
        // The clear button is found by climbing from the list until an ancestor contains
        // btn_clear, so the nearest one, the SMS page's own, is picked rather than another page's
        // button with the same id.
        int clear = activity.getResources().getIdentifier("btn_clear", "id", activity.getPackageName());
        while (page.findViewById(clear) == null) {
            page = (View) page.getParent();
        }
        AppRun.click(page.findViewById(clear));
        AppRun.run(300);
        choose("确定");
        assertTrue(spamAddresses().isEmpty());
        // The count is read from the same list object, so this also proves the page refreshed
        // after the clear.
        assertEquals(0, list.getAdapter().getCount());
    }
}

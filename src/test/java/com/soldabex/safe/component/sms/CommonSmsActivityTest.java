/*
 * Tests the SMS picker for the black, white and red types and for the quick-report type. A fake
 * SMS store in SQLite receives inbox messages before each activity opens. The helpers find rows by
 * text, click them and press commit. The checks then read the list tables, the activity result, or
 * the spam log written after a message delivered through the interception SDK.
 */
package com.soldabex.safe.component.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;
import com.zzx.intercept.api.SDKBlockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlackListDao;
import unnamed.ReportSyncTest;
import unnamed.SpamSmsDao;
import unnamed.WhiteListTable;

@RunWith(RobolectricTestRunner.class)
public class CommonSmsActivityTest {

    /** The phone's SMS store (content://sms), in SQLite so that selections and orders apply: inbox rows have type 1. */
    public static class SmsProvider extends ContentProvider {
        /**
         * Each provider instance gets its own in-memory database, created in onCreate, so messages
         * never outlive one test.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column defaults make every inserted message an inbox message (type 1) in thread
            // 1, already read. Ids count from 1, so the second message received in a test gets id
            // 2.
            db.execSQL("CREATE TABLE sms(_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, person INTEGER,"
                    + " date INTEGER, type INTEGER DEFAULT 1, thread_id INTEGER DEFAULT 1, read INTEGER DEFAULT 1)");
            return true;
        }

        private static String inbox(Uri uri, String selection) {
            String where = "inbox".equals(uri.getLastPathSegment()) ? "type = 1" : null;
            return selection == null ? where : where == null ? selection : where + " AND (" + selection + ")";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("sms", projection, inbox(uri, selection), args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given uri; a failed insert returns -1 and appends
            // that.
            return ContentUris.withAppendedId(uri, db.insert("sms", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update on the inbox path also touch only type 1 rows, the same as
            // queries.
            return db.delete("sms", inbox(uri, selection), args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("sms", values, inbox(uri, selection), args);
        }

        /** Puts a received message into the inbox. */
        public static void receive(String address, String body, long date) {
            ContentValues values = new ContentValues();
            values.put("address", address);
            values.put("body", body);
            values.put("date", date);
            // Inserting through the content resolver goes to the provider registered under "sms",
            // the same store the activity reads.
            RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
        }
    }

    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(unnamed.SpamCallDao.class, unnamed.SpamSmsDao.class, unnamed.BlackListDao.class, unnamed.WhiteListTable.class, unnamed.RedListDao.class, unnamed.KeywordDao.class, unnamed.CallFilterStrategy.class, unnamed.TpSafeConfigImpl.class, unnamed.ReportDatabaseHelper.class, unnamed.ContactHelper.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG);
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
    }

    private static Activity open(String type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSmsActivity.class).putExtra("type", type);
        Activity activity = Robolectric.buildActivity(CommonSmsActivity.class, intent).setup().get();
        // Waits up to 5000 ms for a first row; the result is not checked, so an empty list fails
        // later in the row assertions.
        AppRun.until(() -> list(activity).getChildCount() > 0, 5000);
        return activity;
    }

    private static ListView list(Activity activity) {
        // The list is looked up by resource name on every call, so the helpers need only the
        // activity.
        return activity.findViewById(activity.getResources().getIdentifier("add_from_sms_list", "id", activity.getPackageName()));
    }

    private static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            rows.add(AppRun.textsOf(list(activity).getChildAt(i)));
        }
        return rows;
    }

    private static void pickAndCommit(Activity activity, String text) {
        // Every row containing the text is clicked, not just the first. Commit is pressed even if
        // no row matched.
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            if (AppRun.textsOf(list(activity).getChildAt(i)).contains(text)) {
                AppRun.click(list(activity).getChildAt(i));
            }
        }
        AppRun.run(200);
        AppRun.click(activity.findViewById(activity.getResources().getIdentifier("btn_from_sms_commit", "id", activity.getPackageName())));
        AppRun.run(300);
    }

    @Test
    public void aSenderPickedFromTheInboxIsBlackListedAndListedSendersAreLeftOut() throws Exception {
        WhiteListEntity white = new WhiteListEntity();
        white.number = "13700001111";
        white.name = "李四";
        WhiteListTable.getInstance().insert(white);
        long now = System.currentTimeMillis();
        // The first sender carries the +86 prefix while the white list holds 13700001111 without
        // it.
        SmsProvider.receive("+8613700001111", "晚上见", now - 3000);
        SmsProvider.receive("13912345678", "您的快递到了", now - 2000);

        // What BasisListFragment starts from the black list's "add from SMS" button
        Activity activity = open("black");
        // One row is expected: the white-listed sender's message must be left out despite the
        // prefix, leaving only the parcel notice.
        assertEquals(rows(activity).toString(), 1, rows(activity).size());
        pickAndCommit(activity, "您的快递到了");

        assertNotNull(BlackListDao.getInstance().queryFirst("13912345678"));
        // The white-listed sender was not shown, so committing must not black-list it.
        assertNull(BlackListDao.getInstance().queryFirst("13700001111"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theQuickReportPickerListsTheMirroredInboxAndReturnsThePickedMessage() throws Exception {
        long now = System.currentTimeMillis();
        SmsProvider.receive("10086", "您的话费余额", now - 3000);
        // Two messages are received with ids 1 and 2. The picker is expected to list one row, the
        // one from 10690000123.
        SmsProvider.receive("10690000123", "您已中奖，请点击链接领取", now - 2000);
        ReportSyncTest.openQuickReport(); // the module mirrors the inbox before its pages open

        // What ReportPageFragment starts for request 1926
        Activity activity = open("REPORT_QUICKLY_SMS");
        assertEquals(rows(activity).toString(), 1, rows(activity).size());
        pickAndCommit(activity, "您已中奖");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<SmsEntity> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("REPORT_QUICKLY_SMS");
        assertEquals(1, picked.size());
        assertEquals("10690000123", picked.get(0).address);
        assertEquals("您已中奖，请点击链接领取", picked.get(0).body);
        // 2 is the id of the second message received in this test.
        assertEquals(2, picked.get(0).id); // the message's id in the SMS store, kept by the mirror
        assertTrue(activity.isFinishing());
    }
    @Test
    public void aSenderPickedForTheRedTypeIsBlockedThroughTheInterceptionSdk() throws Exception {
        AppRun.started(); // registers the SDK module ("ZZX_SMS") and its block listener
        // Looper time lets the start finish registering before messages arrive.
        AppRun.run(500);
        SmsProvider.receive("10690000123", "您已中奖", System.currentTimeMillis() - 2000);

        Activity activity = open("red");
        pickAndCommit(activity, "您已中奖");
        // A pick for type "red" is checked through BlackListDao, the list the SDK then blocks
        // from.
        assertNotNull(BlackListDao.getInstance().queryFirst("10690000123"));

        // The SDK now blocks that sender's messages; the app logs each one it is told of
        assertTrue(SDKBlockManager.deliverSms(RuntimeEnvironment.getApplication(), "10690000123", "再次中奖", 1000L));
        SpamSmsEntity logged = null;
        // In ascending order the loop ends on the last row, the newest log entry; an empty log
        // leaves it null, and the next line then throws.
        for (Object row : SpamSmsDao.getInstance().queryAllOrdered("asc")) {
            logged = (SpamSmsEntity) row;
        }
        assertEquals("再次中奖", logged.body);
        assertEquals("10690000123", logged.address);
        // The block reason recorded is Rule.SMART_BLACK.
        assertEquals(Rule.SMART_BLACK, logged.block_reason);
    }
    @Test
    public void aSenderPickedForTheWhiteListIsAdded() throws Exception {
        SmsProvider.receive("95588", "您的账户入账", System.currentTimeMillis() - 2000);

        Activity activity = open("white");
        pickAndCommit(activity, "您的账户入账");

        assertNotNull(WhiteListTable.getInstance().queryFirst("95588"));
        // A white-list pick must not also add the sender to the black list.
        assertNull(BlackListDao.getInstance().queryFirst("95588"));
    }
}

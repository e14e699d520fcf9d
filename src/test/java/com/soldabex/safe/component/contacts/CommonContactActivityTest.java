/*
 * Tests the contact picker for each caller type: red, record, specify, white and black. A fake
 * contacts provider serves three fixed contacts. Each test opens the activity with intent extras,
 * waits for rows, taps rows by number and commits. It then checks either the list tables or the
 * result code and intent.
 */
package com.soldabex.safe.component.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BlackListDao;
import unnamed.RedListDao;
import unnamed.WhiteListTable;

@RunWith(RobolectricTestRunner.class)
public class CommonContactActivityTest {

    /** The phone's contacts: one row per number (Phone.CONTENT_URI), and the lookup by number. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Each row is {id, name, number}; the first number has spaces, so shown numbers can differ
         * in form from the stored one.
         */
        static final Object[][] CONTACTS = {{1L, "张三", "139 1234 5678"}, {2L, "李四", "13700001111"}, {3L, "王五", "13600002222"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection gets the four columns the provider can fill, so a query without
            // columns still sees every contact.
            if (projection == null) {
                projection = new String[]{"_id", "contact_id", "display_name", "data1"};
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean lookup = uri.getPath().startsWith("/phone_lookup");
            for (Object[] contact : CONTACTS) {
                // Phone lookups keep only contacts whose space-stripped number ends with the last
                // path segment; for example, "139 1234 5678" becomes "13912345678" and matches a
                // lookup for 13912345678.
                if (lookup && !contact[2].toString().replace(" ", "").endsWith(uri.getLastPathSegment())) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // Columns map to contact fields: display_name to the name, data1 or number to
                    // the number, _id or contact_id to the id; any other column is null.
                    row[i] = column.equals("display_name") ? contact[1] : column.equals("data1") || column.equals("number") ? contact[2]
                            : column.equals("_id") || column.equals("contact_id") ? contact[0] : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only: insert, delete and update change nothing and report nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(unnamed.SpamCallDao.class, unnamed.SpamSmsDao.class, unnamed.BlackListDao.class, unnamed.WhiteListTable.class, unnamed.RedListDao.class, unnamed.KeywordDao.class, unnamed.CallFilterStrategy.class, unnamed.TpSafeConfigImpl.class, unnamed.ReportDatabaseHelper.class, unnamed.ContactHelper.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering under ContactsContract.AUTHORITY routes the activity's contact queries, both
        // Phone.CONTENT_URI and phone lookups, to ContactsProvider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    private static Activity open(Intent extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonContactActivity.class).putExtras(extras);
        Activity activity = Robolectric.buildActivity(CommonContactActivity.class, intent).setup().get();
        ListView list = activity.findViewById(activity.getResources().getIdentifier("contact_list", "id", activity.getPackageName()));
        // Waits up to 5000 ms for adapter items and laid-out rows. The wait's result is not
        // checked, so an empty list shows up in the caller's assertions instead.
        AppRun.until(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0, 5000);
        return activity;
    }

    /** The list rows shown, by the texts of each row. */
    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(activity.getResources().getIdentifier("contact_list", "id", activity.getPackageName()));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are counted, so the list holds the visible rows, each as the
            // texts AppRun.textsOf collects from it.
            rows.add(AppRun.textsOf(list.getChildAt(i)));
        }
        return rows;
    }

    private static void tap(Activity activity, String number) {
        ListView list = activity.findViewById(activity.getResources().getIdentifier("contact_list", "id", activity.getPackageName()));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks the first row whose texts contain the number and runs the looper for 200 ms.
            // If none matches, the AssertionError lists every row to show what was on screen.
            if (AppRun.textsOf(list.getChildAt(i)).contains(number)) {
                AppRun.click(list.getChildAt(i));
                AppRun.run(200);
                return;
            }
        }
        throw new AssertionError(number + " not in " + rows(activity));
    }

    private static void commit(Activity activity) {
        // Presses the multi-choice commit button, then runs the looper for 300 ms so the list
        // writes or the result finish before the checks.
        AppRun.click(activity.findViewById(activity.getResources().getIdentifier("btn_from_constant_commit", "id", activity.getPackageName())));
        AppRun.run(300);
    }

    @Test
    public void contactsPickedForTheRedListAreAddedAndListedNumbersAreLeftOut() throws Exception {
        BlackListEntity black = new BlackListEntity();
        black.number = "13600002222";
        black.name = "王五";
        // 王五 is black-listed first, so the red picker must leave that contact out.
        BlackListDao.getInstance().insert(black);

        // What BasisListFragment starts from the red list's "add from contacts" button
        Activity activity = open(new Intent().putExtra("type", "red"));
        // Three contacts minus the black-listed one leaves two rows.
        assertEquals(2, rows(activity).size());
        assertTrue(rows(activity).toString(), !rows(activity).toString().contains("13600002222"));
        tap(activity, "13912345678");
        commit(activity);

        assertNotNull(RedListDao.getInstance().queryFirst("13912345678"));
        // 李四 was shown but not tapped, so it must not reach the red list.
        assertNull(RedListDao.getInstance().queryFirst("13700001111"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactsPickedForRecordingAreReturnedAsNumbersWithCode100() throws Exception {
        // What CallRecordNumberFragment starts for request 100
        Activity activity = open(new Intent().putExtra("type", "record"));
        // Nothing is excluded for recording, so all three contacts are listed.
        assertEquals(3, rows(activity).size());
        tap(activity, "13700001111");
        tap(activity, "13600002222");
        commit(activity);

        ShadowActivity shadow = shadowOf(activity);
        // The result code is 100, not RESULT_OK, and the numbers come back in the order they were
        // tapped.
        assertEquals(100, shadow.getResultCode());
        assertEquals(Arrays.asList("13700001111", "13600002222"), shadow.getResultIntent().getStringArrayListExtra("numbers"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSingleChoiceTapReturnsTheContactLeavingOutExcludedNumbers() throws Exception {
        // What SubmitHeartConnectActivity starts for request 272
        ArrayList<String> exclude = new ArrayList<>(Arrays.asList("13700001111"));
        // Excluding 13700001111 leaves two of the three contacts.
        Activity activity = open(new Intent().putExtra("type", "specify").putExtra("isSingleChoice", true)
                .putStringArrayListExtra("excludeNumbers", exclude));
        assertEquals(2, rows(activity).size());
        // In single-choice mode the commit button is hidden; the tap alone sets the result and
        // finishes the activity.
        assertEquals(View.GONE, activity.findViewById(activity.getResources().getIdentifier("btn_from_constant_commit", "id", activity.getPackageName())).getVisibility());
        tap(activity, "13912345678");

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ContactEntity picked = (ContactEntity) shadow.getResultIntent().getSerializableExtra("selectContact");
        assertEquals("13912345678", picked.number);
        // The name comes from the provider's display_name for that contact.
        assertEquals("张三", picked.name);
        assertTrue(activity.isFinishing());
    }
    @Test
    public void contactsPickedForTheWhiteAndBlackListsAreAddedToThoseLists() throws Exception {
        // The white-list pick is committed first, so the black picker opened next must already
        // leave 李四 out.
        Activity white = open(new Intent().putExtra("type", "white"));
        tap(white, "13700001111");
        commit(white);
        Activity black = open(new Intent().putExtra("type", "black"));
        assertTrue(rows(black).toString(), !rows(black).toString().contains("13700001111"));
        tap(black, "13600002222");
        commit(black);

        WhiteListEntity whiteRow = (WhiteListEntity) WhiteListTable.getInstance().queryFirst("13700001111");
        assertEquals("李四", whiteRow.name);
        BlackListEntity blackRow = (BlackListEntity) BlackListDao.getInstance().queryFirst("13600002222");
        assertEquals("王五", blackRow.name);
        // A number added to the white list must not also land on the black list.
        assertNull(BlackListDao.getInstance().queryFirst("13700001111"));
    }
}

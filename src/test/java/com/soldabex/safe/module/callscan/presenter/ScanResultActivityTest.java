/*
 * Follows the anti-fraud call scan from the home tile to its result. A test content provider
 * serves a call log of two recent incoming calls, and the gateway publishes one of those numbers
 * as fraud. Control passes from the home tile to ScanActivity, to the activity ScanActivity
 * starts, and then to ScanResultActivity. Starting ScanResultActivity queues a "safe_scan_result"
 * service intent, which the test must run through CommonService itself. Permissions and the
 * provider are set up before AppHolder init and before the scan starts, and the result must name
 * only the fraud number.
 */
package com.soldabex.safe.module.callscan.presenter;

import static org.junit.Assert.assertEquals;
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
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;
import com.soldabex.safe.common.service.CommonService;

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
public class ScanResultActivityTest {

    /**
     * Hands these stores to AppRun.fresh before each test, so lists, keywords and spam records
     * from other tests cannot change the scan's verdict.
     */
    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(unnamed.SpamCallDao.class, unnamed.SpamSmsDao.class, unnamed.BlackListDao.class, unnamed.WhiteListTable.class, unnamed.RedListDao.class, unnamed.KeywordDao.class, unnamed.CallFilterStrategy.class, unnamed.TpSafeConfigImpl.class, unnamed.ReportDatabaseHelper.class, unnamed.ContactHelper.class);
    }


    /** The phone's call log: two calls of the last hour. */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Builds rows for whatever projection the caller asks for. A null projection gets six
         * default columns, and any column it does not know is filled with null. For example,
         * {NUMBER, DATE} yields two rows of two values each.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (projection == null) {
                projection = new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE};
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // Pre-incremented per row, so the two calls get ids 1 and 2.
            long id = 0;
            // Each tuple is number, cached name, date and duration: one call a minute ago lasting
            // 120 s with no cached name, one two minutes ago lasting 30 s. The dates are computed
            // on every query, so they always fall within the last hour.
            Object[][] calls = {{"95123456", null, System.currentTimeMillis() - 60000, 120L},
                    {"13912345678", "张三", System.currentTimeMillis() - 120000, 30L}};
            for (Object[] call : calls) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // Chooses each cell by column name from the current tuple; TYPE is always
                    // INCOMING_TYPE.
                    row[i] = CallLog.Calls._ID.equals(column) ? ++id : CallLog.Calls.NUMBER.equals(column) ? call[0] : CallLog.Calls.CACHED_NAME.equals(column) ? call[1]
                            : CallLog.Calls.DATE.equals(column) ? call[2] : CallLog.Calls.DURATION.equals(column) ? call[3]
                            : CallLog.Calls.TYPE.equals(column) ? CallLog.Calls.INCOMING_TYPE : null;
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
         * The provider is read-only: inserts, deletes and updates change nothing and report
         * nothing done.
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

    @Test
    public void theHomeTileScansRecentCallsThroughMessage3AndShowsTheFraudNumber() throws Exception {
        GatewayServer gateway = AppRun.gateway();
        // Makes the first call-log number a known fraud number on the gateway, with a detail text.
        gateway.publish("fraudNumbers", new JSONObject().put("phone", "95123456").put("detail", "冒充客服"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        // Registered under CallLog.AUTHORITY, so the app's queries on the call log reach
        // CallLogProvider.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        unnamed.AppHolder.instance.init(); // what accepting the agreement runs: the modules start
        Activity home = Robolectric.buildActivity(StandardActivity.class,
                unnamed.ActivityNavigator.createIntentWithFlags(unnamed.HomeFragment.class, null, 0)).setup().get();
        AppRun.run(1000);

        // the tile is on the last page of the home grid
        ViewPager tiles = home.findViewById(home.getResources().getIdentifier("vp_tab", "id", home.getPackageName()));
        // Moves to the last page of the home grid, where the tile is.
        tiles.setCurrentItem(tiles.getAdapter().getCount() - 1);
        AppRun.run(500);
        // Discards activities started during home setup, so the next popped intent comes from the
        // tile tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // only what the tile starts
        }
        // The tap goes to the parent of the view showing the tile's text.
        AppRun.click((View) AppRun.withText(tiles, "防诈骗扫描").getParent());
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        ScanActivity scanning = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // A one-element array lets the lambda store the intent it found, since the local itself
        // must stay effectively final.
        Intent[] next = new Intent[1];
        assertTrue(AppRun.until(() -> (next[0] = shadowOf(scanning).getNextStartedActivity()) != null, 10000));

        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, next[0]).setup().get();
        Intent service;
        // Pops and discards every earlier service start until the result action appears, or
        // service ends null.
        do { // the services the start launched come first
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !"safe_scan_result".equals(service.getAction()));
        assertEquals(CommonService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CommonService.class, service).create().startCommand(0, 1);

        // The outcome of the wait is not checked here; the next assertion does that, with the full
        // visible text list as its failure message.
        AppRun.until(() -> AppRun.texts(activity).contains("手机通话存在隐患"), 20000);
        assertTrue(AppRun.texts(activity).toString(), AppRun.texts(activity).contains("手机通话存在隐患"));
        List<String> texts = AppRun.texts(activity);
        String detail = String.join("\n", texts);
        assertTrue(detail, detail.contains("95123456为欺诈电话"));
        // The second, ordinary call must not appear in the result.
        assertTrue(detail, !detail.contains("13912345678"));
    }
}

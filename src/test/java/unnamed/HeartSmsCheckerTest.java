/*
 * Checks the invitation SMS check that the home screen runs after a delay. inbox installs a fake
 * SMS provider that holds one message. homeCheck opens the home screen, waits out the delay and
 * the background read, and then looks for the connect dialog among the activities that were
 * started. The test publishes both users on the local gateway, sets its own phone and places an
 * SMS that names the other phone. It agrees in the dialog, expects a relations row on the server,
 * and then expects a second home start to offer nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;
import com.soldabex.safe.module.heartconnect.ConfirmConnectDialogActivity;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The invitation SMS check the home schedules: an inbox SMS "(ID:phone)" offers to connect to that phone (message 16), once. */
@RunWith(RobolectricTestRunner.class)
public class HeartSmsCheckerTest {

    /** The phone's SMS inbox holding one message. */
    private static void inbox(final String from, final String body, final long date) {
        // Registering under the "sms" authority sends the app's SMS content queries to this
        // provider.
        ShadowContentResolver.registerProviderInternal("sms", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                // Any query gets the same single row, and its values are placed in the order of
                // the requested columns, so the check must ask for four columns in the order id,
                // sender, body, date. The selection and sort order are ignored.
                cursor.addRow(new Object[]{1, from, body, date});
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    /** The home as the app opens it; it schedules the SMS check 3 s later. Returns the notice that check opened, or null. */
    private static Intent homeCheck() throws Exception {
        // Activities that earlier code started are dropped, so only what this home start opens is
        // examined.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(StandardActivity.class, ActivityNavigator.createIntentWithFlags(HomeFragment.class, null, 0)).setup();
        // The 3500 ms cover the 3 s delay before the check is scheduled to run.
        AppRun.run(3500);
        // A condition that is always false makes until wait its full 3000 ms, which gives the
        // background read real time to finish.
        AppRun.until(() -> false, 3000); // the check reads the inbox on a background thread
        Intent next;
        // Each started activity is taken off the queue in turn, and anything other than the
        // connect dialog is skipped.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (ConfirmConnectDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void anInvitationSmsConnectsToThePhoneItNamesOnce() throws Exception {
        GatewayServer server = AppRun.gateway();
        String me = "13012380001";
        String other = "13012380002";
        for (String phone : new String[]{me, other}) {
            server.publish("users", new JSONObject().put("phone", phone).put("loggedIn", true).put("lastLogin", System.currentTimeMillis()));
        }
        HeartPreferences.getInstance().setSelfPhone(me);
        HeartPreferences.getInstance().setFirstRegister(true);
        inbox(other, "我正在用安全卫士的心连心守护家人，邀请你一起加入，下载安装后即可与我相连(ID:" + other + ")", System.currentTimeMillis() - 60000L);
        // The app is initialised only after the users, preferences and inbox are in place.
        AppHolder.instance.init();
        AppRun.run(500);

        Intent notice = homeCheck();
        assertNotNull("invitation offered", notice);
        Activity dialog = Robolectric.buildActivity(ConfirmConnectDialogActivity.class, notice).setup().get();
        com.soldabex.safe.theme.skin.SkinProxy ids = SkinManager.getCurrentSkin(dialog);
        // The prompt names the phone taken from the "(ID:...)" part of the SMS.
        assertEquals(other + "希望与您心心相连", ((TextView) dialog.findViewById(ids.getId("tv_tips"))).getText().toString());
        AppRun.click(dialog.findViewById(ids.getId("bt_agree")));

        // Agreeing reaches the server asynchronously, so the row is polled for up to 20 s.
        assertTrue("invited", AppRun.until(() -> relation(server, me, other) != null, 20000));
        assertEquals("0", relation(server, me, other).optString("status"));
        assertEquals("06", relation(server, me, other).optString("followRole"));
        // The same SMS is still in the inbox, so a null result here shows that the check offers an
        // invitation only once.
        assertNull("offered again", homeCheck());
    }

    private static JSONObject relation(GatewayServer server, String phone, String followPhone) {
        // The lock on the server keeps the table from changing while it is read, because rows are
        // added outside the test thread.
        synchronized (server) {
            for (JSONObject row : server.table("relations")) {
                if (phone.equals(row.optString("phone")) && followPhone.equals(row.optString("followPhone"))) {
                    return row;
                }
            }
        }
        return null;
    }
}

/*
 * Checks the call filter from the system's phone-state broadcasts to the blocked-call log. Each
 * test starts the app, puts a number on the black list with the phone permissions granted, then
 * sends RINGING and IDLE broadcasts and waits for unread rows in SpamCallDao. freshAppData resets
 * the listed classes' data before every test, so lists and logs start empty. Results are polled
 * with AppRun.until, because a log row appears some time after its broadcast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallBlockingTest {

    @Before
    public void freshAppData() throws Exception {
        // The same reset list is used by the other call-filter tests, so all of them start from
        // identical, empty app data.
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
    }


    /**
     * Builds the broadcast Android sends on a call state change. A null number is put as a null
     * extra, as for states that carry no number. Then 100 ms of app time lets the receivers run.
     */
    private static void ring(Application app, String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        AppRun.run(100);
    }

    /** The phone permissions are granted and the number is on the black list. */
    private static void blackListed(Application app, String number, String name) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // The entry is written straight to the black-list DAO. The name set here is the one the
        // log row must carry.
        BlackListEntity black = new BlackListEntity();
        black.number = number;
        black.name = name;
        black.time = System.currentTimeMillis();
        BlackListDao.getInstance().insert(black);
    }

    @Test
    public void aRingingCallFromABlackListedNumberIsBlockedAndLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.instance.init(); // what accepting the agreement runs: the modules start
        AppRun.run(200);
        blackListed(app, "13800138000", "骚扰者");

        // An unlisted caller rings longer than a one-ring call (3.8 s) and hangs up: let through, not logged
        ring(app, TelephonyManager.EXTRA_STATE_RINGING, "13912345678");
        // A real wall-clock sleep, so the ringing outlasts the one-ring window before IDLE ends
        // the call.
        Thread.sleep(4000);
        ring(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        // No IDLE follows this ring, so any block has to happen while the call is still ringing.
        ring(app, TelephonyManager.EXTRA_STATE_RINGING, "13800138000");

        // Waits up to 20 s for the first unread row (read state 0). The always-false condition
        // then just runs out 2.5 s more, so a late, wrong row can still turn up before the check.
        assertTrue(AppRun.until(() -> !SpamCallDao.getInstance().queryByReadState(0).isEmpty(), 20000));
        AppRun.until(() -> false, 2500);
        List<SpamCallEntity> rows = SpamCallDao.getInstance().queryByReadState(0);
        // Only the black-listed call is logged (the test JVM may hold a receiver of an earlier test's start too)
        for (SpamCallEntity row : rows) {
            assertEquals("13800138000", row.number);
            assertEquals("骚扰者", row.name);
            assertEquals(Rule.SMART_BLACK, row.block_reason);
        }
    }

    @Test
    public void aRingingRepeatedWithoutTheNumberIsStillBlockedUnderTheBlackListedNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.started();
        AppRun.run(200);
        blackListed(app, "13800138001", "推销");

        // Android 9+ sends the ringing twice, once without the number
        ring(app, TelephonyManager.EXTRA_STATE_RINGING, "13800138001");
        // The number-less RINGING must also be logged, under the number from the first broadcast.
        // That is why at least two rows are awaited and every row must carry 13800138001.
        ring(app, TelephonyManager.EXTRA_STATE_RINGING, null);

        assertTrue(AppRun.until(() -> SpamCallDao.getInstance().queryByReadState(0).size() >= 2, 20000));
        AppRun.until(() -> false, 2500);
        for (SpamCallEntity row : SpamCallDao.getInstance().queryByReadState(0)) {
            assertEquals("13800138001", row.number);
            assertEquals(Rule.SMART_BLACK, row.block_reason);
        }
    }
}

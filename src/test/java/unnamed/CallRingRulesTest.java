/*
 * Runs each rule from faked phone-state broadcasts, with the tests ordered a_, b_, c_ by name.
 * start resets the app data, starts the app and grants the phone permissions before every test.
 * Outcomes are read from AudioManager or from the unread rows in SpamCallDao. logged demands
 * exactly one unread row, so each test must leave only the call it expects to be blocked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The call rules beside the black list: red-list callers ring loud, one-ring calls, night silence. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the ring-loud listener keeps the DAO of the first start of this JVM
public class CallRingRulesTest {

    /**
     * Set in start before every test and used by phone to send its broadcasts.
     */
    private Application app;

    @Before
    public void start() throws Exception {
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
        app = RuntimeEnvironment.getApplication();
        AppRun.started();
        AppRun.run(200);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
    }

    private void phone(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        AppRun.run(100);
    }

    /**
     * Waits up to 10 s for any unread row, then requires exactly one, carrying this number.
     * until's result is ignored, so a timeout shows up as a size mismatch with the rows printed.
     */
    private static SpamCallEntity logged(String number) throws InterruptedException {
        AppRun.until(() -> !SpamCallDao.getInstance().queryByReadState(0).isEmpty(), 10000);
        List<SpamCallEntity> rows = SpamCallDao.getInstance().queryByReadState(0);
        assertEquals(rows.toString(), 1, rows.size());
        assertEquals(number, rows.get(0).number);
        return rows.get(0);
    }

    @Test
    public void a_aRedListCallerRingsAtFullVolumeAndTheRingerIsRestoredAfterwards() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ringer starts silent with a ring volume of 1, so the test can see both values raised
        // and later set back exactly.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        // Every media source reports 30000 ms and no preparation delay, so any playback the app
        // starts can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        RedListEntity red = new RedListEntity();
        red.number = "13800001234";
        red.name = "妈妈";
        RedListDao.getInstance().insert(red);

        phone(TelephonyManager.EXTRA_STATE_RINGING, "13800001234");
        // Polled because the change happens after the broadcast is handled; the ring volume must
        // then be the stream maximum.
        assertTrue(AppRun.until(() -> audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL, 5000));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));

        // Answering and then hanging up ends the call, after which both the silent mode and the
        // volume of 1 must return.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(AppRun.until(() -> audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT, 5000));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void b_aStrangerWhoHangsUpWithinTheFirstRingIsLoggedAsOneRing() throws Exception {
        phone(TelephonyManager.EXTRA_STATE_RINGING, "17011112222");
        // A real one-second sleep, so the call ends inside the one-ring window by wall-clock time.
        Thread.sleep(1000);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);

        // The stranger is on no list, so the only unread row must be this number with the one-ring
        // reason.
        assertEquals(Rule.ONE_RING, logged("17011112222").block_reason);
    }

    @Test
    public void c_duringNightSilenceAStrangerIsBlockedButAContactIsNot() throws Exception {
        // The window runs from one hour before now to one hour after, in HH:mm. For example, at
        // 14:30 it is 13:30 to 15:30, so the current time falls inside.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        CallFilterStrategy.getInstance().setNightSilence(true);
        CallFilterStrategy.getInstance().setNightSilenceStartTime(hhmm.format(new Date(System.currentTimeMillis() - 3600_000)));
        CallFilterStrategy.getInstance().setNightSilenceEndTime(hhmm.format(new Date(System.currentTimeMillis() + 3600_000)));
        // Registers a contacts provider under the contacts authority, so the first caller's number
        // can be looked up as a contact.
        org.robolectric.Robolectric.setupContentProvider(com.soldabex.safe.component.contacts.CommonContactActivityTest.ContactsProvider.class,
                android.provider.ContactsContract.AUTHORITY);

        phone(TelephonyManager.EXTRA_STATE_RINGING, "13912345678"); // 张三, a contact
        // The contact rings past the one-ring window before hanging up, so no one-ring row appears
        // for it and logged can demand a single row.
        Thread.sleep(4000);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "15500001111");

        assertEquals(Rule.SILENT, logged("15500001111").block_reason);
    }
}

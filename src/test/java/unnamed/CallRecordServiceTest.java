/*
 * Exercises the call recorder from phone-state broadcasts to the stored file. Broadcasts make the
 * app send CallRecordService commands of type 1 and 2. command catches these from Robolectric's
 * started-service queue, and the test delivers them by hand to a service it built itself. The test
 * writes the raw audio file where the service expects it, then checks the row, the converted
 * .record file, playback through AudioPlayerDialog and both clear actions. Other tests cover the
 * age-based cleanup reached from a notification and recording outgoing calls under the
 * chosen-numbers mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.callrecorder.CallRecordService;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallRecordServiceTest {

    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(CallRecordDao.class, AutoRecordNumberDao.class, ContactHelper.class);
    }

    private static void phone(Application app, String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        AppRun.run(100);
    }

    /** The next command the app sent to CallRecordService with this call_command_type. */
    private static Intent command(Application app, int type) throws InterruptedException {
        // A one-element array lets the lambda keep the match. Each poll drains the queue and drops
        // intents for other services or other types, so a command skipped here can't be found by a
        // later call.
        Intent[] found = new Intent[1];
        AppRun.until(() -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent() != null && CallRecordService.class.getName().equals(intent.getComponent().getClassName())
                        && intent.getIntExtra("call_command_type", -1) == type) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, 10000);
        // until's result is ignored; this assert reports a timeout and names the awaited type.
        assertNotNull("no CallRecordService command " + type, found[0]);
        return found[0];
    }

    /**
     * Clicks the button with this label in the most recently shown dialog. It throws if no dialog
     * has been shown yet.
     */
    private static void confirm(String text) {
        AppRun.click(AppRun.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * Builds the activity the intent names, using that intent. ClassNotFoundException is rethrown
     * unchecked so callers need not declare it.
     */
    private static Activity recordingsPage(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void anAnsweredCallIsRecordedEncryptedListedPlayedAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.started();
        AppRun.run(200);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        CallRecordPrefs.setEnabled(true);
        CallRecordPrefs.setMode(0); // record every call

        phone(app, TelephonyManager.EXTRA_STATE_RINGING, "13912345678");
        phone(app, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        // The start command is awaited only after OFFHOOK. The service is built and given the
        // command by the test, with startId 1.
        Intent start = command(app, 1);
        CallRecordService service = Robolectric.buildService(CallRecordService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        // The recorder writes the call's audio where the service told it: <root>/<number>/<start time>
        long startTime = start.getLongExtra("call_end_time", 0);
        // The name is the start time as 14 digits, year down to second, in the JVM's default zone.
        // Files.write fails if the number's directory is missing, and the test never creates it,
        // so it must already exist once the start command has been handled.
        File raw = new File(AppConfig.getRecordRootDir() + "/13912345678/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(startTime)));
        // These bytes must differ from the stored .record file and match the player's temp file
        // after decryption.
        byte[] audio = "#!AMR\nthe voices of the call".getBytes(StandardCharsets.UTF_8);
        Files.write(raw.toPath(), audio);

        phone(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent stop = command(app, 2);
        // The stop command goes to the same service instance with startId 2. The 200 ms lets the
        // save finish before the DAO is read.
        service.onStartCommand(stop, 0, 2);
        AppRun.run(200);

        List<CallRecordEntity> rows = CallRecordDao.getInstance().queryAllOrdered("asc");
        assertEquals(1, rows.size());
        CallRecordEntity row = rows.get(0);
        File record = new File(row.getFilepath());
        assertEquals("13912345678", row.getPhoneNumber());
        assertEquals(startTime, row.getDate());
        // Duration is the stop command's call_end_time minus the start time, e.g. 1,065,000 −
        // 1,000,000 = 65000.
        assertEquals(stop.getLongExtra("call_end_time", 0) - startTime, row.getDuration());
        // The stored file must end in .record and sit beside the raw file in the number's
        // directory. The raw file must then be gone and the stored bytes must differ from what was
        // written.
        assertTrue(record.getPath(), record.getPath().endsWith(".record") && record.getParentFile().equals(raw.getParentFile()));
        assertFalse(raw.exists());
        assertFalse(Arrays.equals(audio, Files.readAllBytes(record.toPath())));
        // The stored bytes' MD5 is formatted as 32 hex digits, with %032x keeping leading zeros
        // that BigInteger would drop. It is compared with the row's md5 ignoring case.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(record.toPath()))));
        assertTrue(row.getMd5(), md5.equalsIgnoreCase(row.getMd5()));

        // The recordings page lists it; a tap decrypts it for the player
        Activity activity = recordingsPage(ActivityNavigator.createIntent(CallRecordFragment.class));
        ListView list = activity.findViewById(activity.getResources().getIdentifier("cr_lv_call_record_list", "id", activity.getPackageName()));
        // More than one adapter item is awaited because the list holds other items besides the
        // recording. Only items of view type 1 are clicked below.
        AppRun.until(() -> list.getAdapter().getCount() > 1, 5000);
        // Every data source reports a 3000 ms duration and no preparation delay, so Robolectric's
        // MediaPlayer can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1) {
                // getView builds a fresh row for the click. If several type-1 items exist, the
                // dialog read next is the one the last click opened.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        AudioPlayerDialog player = (AudioPlayerDialog) ShadowDialog.getLatestDialog();
        // mediaPlayer is set some time after the dialog shows, so it is polled. Its temp file must
        // hold the original bytes, and dismissing must delete it.
        assertTrue(AppRun.until(() -> player.mediaPlayer != null, 5000));
        assertTrue(player.mediaPlayer.isPlaying());
        assertTrue(Arrays.equals(audio, Files.readAllBytes(player.tempFile.toPath())));
        player.dismiss();
        AppRun.run(200);
        assertFalse(player.tempFile.exists());

        // Clear all removes the file and the row
        AppRun.click(activity.findViewById(activity.getResources().getIdentifier("bt_clear_record", "id", activity.getPackageName())));
        // Lets the confirmation dialog show before confirm reads the latest dialog.
        AppRun.run(200);
        confirm("确定");
        // Polled because rows are removed after the confirmation; the stored file must be gone
        // too.
        assertTrue(AppRun.until(() -> CallRecordDao.getInstance().queryAllOrdered("asc").isEmpty(), 5000));
        assertFalse(record.exists());
    }

    /**
     * Writes a three-byte .record file named by its date into the number's directory, creating the
     * directory, and inserts a matching row. Only the file's existence is checked later.
     */
    private static CallRecordEntity stored(String number, long date) throws Exception {
        File file = new File(AppConfig.getRecordRootDir() + "/" + number + "/" + date + ".record");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        CallRecordEntity record = new CallRecordEntity();
        record.setPhoneNumber(number);
        record.setDate(date);
        record.setDuration(60000);
        record.setFilepath(file.getPath());
        CallRecordDao.getInstance().insert(record);
        return record;
    }

    @Test
    public void aRecordingOlderThanTheCleanupPeriodIsNotifiedAndCleanedFromTheNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.started();
        // A cleanup period of 30, with rows 40 days and 2 days old on either side of it.
        CallRecordPrefs.setOptSetting(30);
        // The L keeps the arithmetic in long. One day is 86,400,000 ms and fits an int, but 40
        // days is 3,456,000,000 and would overflow one.
        long day = 24L * 60 * 60 * 1000;
        CallRecordEntity old = stored("13700001111", System.currentTimeMillis() - 40 * day);
        CallRecordEntity recent = stored("13912345678", System.currentTimeMillis() - 2 * day);

        // What the home page posts when it starts (HomeFragment)
        EventBusHolder.getInstance().post(new Event("home_page_start"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is found by tag and id together. It is polled for 5 s because it appears some
        // time after the event is posted.
        assertTrue(AppRun.until(() -> shadowOf(manager).getNotification("record_clean_helper", 150) != null, 5000));
        Notification notice = shadowOf(manager).getNotification("record_clean_helper", 150);

        // Tapping the notice opens the recordings page with the clean prompt; "delete" removes only the old one
        recordingsPage(shadowOf(notice.contentIntent).getSavedIntent());
        // Lets the page show its clean prompt before confirm reads the latest dialog.
        AppRun.run(300);
        confirm("删除录音");
        assertTrue(AppRun.until(() -> CallRecordDao.getInstance().queryAllOrdered("asc").size() == 1, 5000));
        assertEquals("13912345678", ((CallRecordEntity) CallRecordDao.getInstance().queryAllOrdered("asc").get(0)).getPhoneNumber());
        assertFalse(new File(old.getFilepath()).exists());
        assertTrue(new File(recent.getFilepath()).exists());
    }
    @Test
    public void aDialledCallToAChosenNumberIsRecordedUnderTheChosenNumbersMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.started();
        CallRecordPrefs.setEnabled(true);
        CallRecordPrefs.setMode(3); // only the numbers chosen on CallRecordNumberFragment
        CallRecordNumber chosen = new CallRecordNumber();
        chosen.number = "13912345678";
        AutoRecordNumberDao.getInstance().insert(chosen);

        // The dialled number arrives with country code, spaces and dashes, while the chosen entry
        // is plain digits. The start command must still be sent, carrying the number exactly as
        // dialled.
        Intent dial = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+86 139-1234-5678");
        app.sendBroadcast(dial);
        // An outgoing call has no RINGING. OFFHOOK right after the new-outgoing-call broadcast is
        // what must trigger the start command.
        phone(app, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals("+86 139-1234-5678", command(app, 1).getStringExtra("call_phone_number"));
        phone(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        // Only the stop command's arrival is checked; command fails if it never comes.
        command(app, 2);
    }
}

/*
 * Checks that opening quick report mirrors the phone's inbox, call log and contacts into the app's
 * provider. openQuickReport launches the module, then repeatedly pulls the services it started and
 * passes each intent through a parcel round trip, as delivery would. It runs ReportIntentService
 * or ReportBackgroundWorker by hand until the AppSettings sync times show the inbox synced again
 * and the call log and contacts synced at least once. mirrored reads a mirrored table back through
 * the provider. The test seeds SMS, contacts and call log providers taken from other tests and
 * opens quick report twice, the second time after deleting a message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.contacts.CommonContactActivityTest;
import com.soldabex.safe.component.sms.CommonSmsActivityTest;
import com.soldabex.safe.module.callscan.presenter.ScanResultActivityTest;
import com.soldabex.safe.module.reportquickly.service.ReportBackgroundWorker;
import com.soldabex.safe.module.reportquickly.service.ReportIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ReportSyncTest {

    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
    }

    /**
     * Opens the quick-report module as the home tile does, and runs the mirror sync it starts (ReportIntentService and
     * ReportBackgroundWorker, each intent parcelled as Android delivers it) until the inbox is synced anew and each other table once.
     */
    public static void openQuickReport() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.started();
        // Read before launch, so every opening, including a second one, must move the inbox sync
        // time past its previous value.
        long before = AppSettings.getLatestSmsSyncTime();
        ModuleRegistryHolder.getRegistry().launch(app, "report_quickly", 27);
        boolean synced = AppRun.until(() -> {
            Intent intent;
            // Drains every queued service start on each poll, since one service may start the
            // other. An intent without a component is consumed but never run.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
                intent = delivered(intent);
                if (name.equals(ReportIntentService.class.getName())) {
                    // The service is built with the parcelled intent and given a single start with
                    // start id 1.
                    Robolectric.buildService(ReportIntentService.class, intent).create().startCommand(0, 1);
                } else if (name.equals(ReportBackgroundWorker.class.getName())) {
                    Robolectric.buildService(ReportBackgroundWorker.class, intent).create().startCommand(0, 1);
                }
            }
            // The call log and contacts only need to have synced once, so the second opening does
            // not require them to sync again.
            return AppSettings.getLatestSmsSyncTime() > before && AppSettings.getLatestCallLogSyncTime() > 0
                    && AppSettings.getLatestContactsSyncTime() > 0;
        }, 20000);
        assertTrue("mirror sync did not finish", synced);
    }

    /** The intent as a service receives it: written to a parcel and read back, extras read by the app's class loader. */
    static Intent delivered(Intent sent) {
        // The parcel is written and then read back from offset zero; without resetting the
        // position the read would begin after the written data.
        Parcel parcel = Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent received = Intent.CREATOR.createFromParcel(parcel);
            // With this class loader set, the app's own classes can be found when the extras are
            // unparcelled.
            received.setExtrasClassLoader(ReportSyncTest.class.getClassLoader());
            return received;
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even if reading fails.
            parcel.recycle();
        }
    }

    /** The mirrored rows of a table (through the app's provider), by their key column, as "name|is_contact". */
    private static Map<String, String> mirrored(String table, String key) {
        // The TreeMap keeps keys sorted, so a failure message lists rows in a stable order; a
        // repeated key keeps the last row read.
        Map<String, String> rows = new TreeMap<>();
        Uri uri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/" + table);
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Null columns concatenate as the text null, so a sender absent from contacts
                // reads as null|null.
                rows.put(cursor.getString(cursor.getColumnIndex(key)), cursor.getString(cursor.getColumnIndex("display_name"))
                        + "|" + cursor.getString(cursor.getColumnIndex("is_contact")));
            }
        }
        return rows;
    }

    @Test
    public void callLogInboxAndContactsAreMirroredAndARemovedMessageLeavesTheMirror() throws Exception {
        // Granted on the Robolectric application so the app may read all three sources.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        // Providers from other tests are registered for the SMS, contacts and call log
        // authorities. The entries checked below, such as the contact names and the call log
        // numbers, come from these providers.
        Robolectric.setupContentProvider(CommonSmsActivityTest.SmsProvider.class, "sms");
        Robolectric.setupContentProvider(CommonContactActivityTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(ScanResultActivityTest.CallLogProvider.class, CallLog.AUTHORITY);
        long now = System.currentTimeMillis();
        CommonSmsActivityTest.SmsProvider.receive("13700001111", "晚上见", now - 3000);
        CommonSmsActivityTest.SmsProvider.receive("10690000123", "您已中奖", now - 2000);

        openQuickReport();

        Map<String, String> inbox = mirrored("sms_inbox", "address");
        // A sender found in contacts is mirrored with its name and is_contact 1, while the unknown
        // sender has both columns null.
        assertEquals(inbox.toString(), "李四|1", inbox.get("13700001111"));
        assertEquals(inbox.toString(), "null|null", inbox.get("10690000123"));
        Map<String, String> calls = mirrored("call_log", "number");
        assertEquals(calls.toString(), "张三|1", calls.get("13912345678"));
        assertEquals(calls.toString(), "null|null", calls.get("95123456"));

        // A message deleted from the phone leaves the mirror at the next opening (the row counts differ)
        RuntimeEnvironment.getApplication().getContentResolver().delete(Uri.parse("content://sms/inbox"), "address = ?", new String[]{"10690000123"});
        openQuickReport();
        // Only the first message remains in the mirror.
        assertEquals(1, mirrored("sms_inbox", "address").size());
    }
}

/*
 * Makes the app the default SMS app, delivers one message from an unknown number and one from a
 * black-listed number, and reads the SMS inbox back. A default SMS app receives SMS_DELIVER and
 * has to write the messages it accepts into the inbox itself. That is how the test tells an
 * accepted message, which appears in the inbox, from a dropped one, which does not. The statics of
 * the stores are reset before each test, so black lists and messages from earlier tests don't
 * carry over.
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
import android.provider.Telephony;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.sms.CommonSmsActivityTest;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultSmsAppTest {

    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class, SmsDao.class);
    }

    private static void deliver(Application app, String from, String text) {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
        // A single PDU is built by SmsFilterTest. The format extra says how to parse it.
        intent.putExtra("pdus", new Object[]{SmsFilterTest.deliverPdu(from, text)});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        // The clock is run so the work that the receiver posts gets its turn.
        AppRun.run(100);
    }

    private static List<String> inbox() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Each row reads address:body, so a failed comparison shows both the sender and
                // the text.
                rows.add(cursor.getString(cursor.getColumnIndex("address")) + ":" + cursor.getString(cursor.getColumnIndex("body")));
            }
        }
        return rows;
    }

    @Test
    public void asTheDefaultSmsAppItWritesAcceptedMessagesToTheInboxAndDropsBlackListedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(CommonSmsActivityTest.SmsProvider.class, "sms");
        // Once the app is the default SMS package, the messages delivered below go to it as
        // SMS_DELIVER broadcasts.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        BlackListEntity black = new BlackListEntity();
        black.number = "13800138000";
        black.name = "骚扰者";
        BlackListDao.getInstance().insert(black);

        deliver(app, "13912345678", "明天见");
        deliver(app, "13800138000", "你好");

        assertTrue(AppRun.until(() -> !inbox().isEmpty(), 5000));
        // The condition is never true, so this call simply lets the clock run for the whole 500
        // limit. A late write of the black-listed message would land before the final check.
        AppRun.until(() -> false, 500);
        // Exactly one row: the message from the unknown number was written and the black-listed
        // one was dropped.
        assertEquals(List.of("13912345678:明天见"), inbox());
    }
}

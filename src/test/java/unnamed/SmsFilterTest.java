/*
 * Drives incoming-SMS filtering through the real broadcast path. deliverPdu builds a single GSM
 * SMS-DELIVER PDU, and receive() broadcasts it as SMS_RECEIVED with the 3gpp format, after which
 * the app decides whether to store it as spam. Each test first sets a rule, either a keyword or
 * the pseudo base-station state, and sends a few messages. It then waits for unread spam rows and
 * allows a further second before checking which senders were stored and why.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsFilterTest {

    /**
     * The same store reset the other filter tests use, run before every test here.
     */
    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
    }


    /** A GSM SMS-DELIVER PDU (UCS-2 text), as the radio hands it to the SMS_RECEIVED broadcast. */
    static byte[] deliverPdu(String from, String text) {
        // Writes, in order: SMSC length, first octet, address length, type of address, packed
        // address, protocol id, coding scheme, timestamp, user-data length, and finally the text.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                 // no SMSC
        out.write(0x04);                 // SMS-DELIVER
        // The address length counts digits, not octets: it is 5 for 95588, although those digits
        // pack into three octets.
        out.write(from.length());
        out.write(0x81);                 // national number
        // An odd digit count is padded with F so that the digits pair up.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = Character.digit(digits.charAt(i), 16);
            int hi = Character.digit(digits.charAt(i + 1), 16);
            // Each octet holds two digits with the first digit in the low nibble. For example,
            // 95588 becomes 95588F and packs as 0x59, 0x85, 0xF8.
            out.write((hi << 4) | lo);
        }
        out.write(0x00);                 // PID
        out.write(0x08);                 // DCS: UCS-2
        // Seven fixed octets fill the timestamp field.
        byte[] stamp = {0x62, 0x21, 0x41, 0x02, 0x03, 0x04, 0x23};
        out.write(stamp, 0, stamp.length);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length counts octets, two per character here, so a seven-character text
        // writes 14. Both this length and the address length are written as single bytes, which
        // limits how long from and text can be.
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    static void receive(Application app, String from, String text) {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[]{deliverPdu(from, text)});
        // The format value tells the platform to parse the pdus as GSM PDUs.
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        AppRun.run(100);
    }

    @Test
    public void anIncomingSmsWithAKeywordIsStoredAsSpam() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.instance.init(); // what accepting the agreement runs: the modules start
        AppRun.run(200);
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CONTACTS);
        KeywordEntity keyword = new KeywordEntity();
        keyword.keyword = "周末";
        KeywordDao.getInstance().insert(keyword);

        receive(app, "13912345678", "明天一起吃饭吗");
        receive(app, "13700001111", "周末一起吃饭吗");

        // Waits for the first unread spam row, then for one more second with a condition that
        // never holds. The extra second lets a wrongly stored second message show up before the
        // check.
        assertTrue(AppRun.until(() -> !SpamSmsDao.getInstance().queryByReadState(0).isEmpty(), 20000));
        AppRun.until(() -> false, 1000);
        // Only the message with the keyword is stored as spam
        for (SpamSmsEntity row : SpamSmsDao.getInstance().queryByReadState(0)) {
            assertEquals("13700001111", row.address);
            assertEquals("周末一起吃饭吗", row.body);
        }
    }

    /**
     * With the pseudo base-station rule on, a swindle text from a service number of the shipped system white list
     * (assets tpsafe/w1.sec, w2.sec) is stored as a swindle SMS; the same text from an ordinary number is not.
     */
    @Test
    public void aSwindleTextFromAServiceNumberOfTheSystemWhiteListIsASwindleSms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.instance.init();
        AppRun.run(200);
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        TpSafeConfigImpl.getInstance().setPseudoState(true);
        String text = "您的银行卡已被冻结，请立即转账到安全账户";

        receive(app, "95588", text);
        receive(app, "10086", text);
        receive(app, "13912345678", text);

        // At least the two service numbers must be stored, and the extra second lets a row for the
        // ordinary number appear if it were stored.
        assertTrue(AppRun.until(() -> SpamSmsDao.getInstance().queryByReadState(0).size() >= 2, 20000));
        AppRun.until(() -> false, 1000);
        List<String> swindle = new java.util.ArrayList<>();
        for (SpamSmsEntity row : SpamSmsDao.getInstance().queryByReadState(0)) {
            // Only rows blocked for the SWINDLE_SMS reason count; rows with any other reason are
            // ignored.
            if (row.block_reason == com.soldabex.safe.module.filter.Rule.SWINDLE_SMS) {
                swindle.add(row.address);
            }
        }
        // Sorted in natural order so the comparison does not depend on the order in which messages
        // arrived.
        swindle.sort(null);
        assertEquals(List.of("10086", "95588"), swindle);
    }
}

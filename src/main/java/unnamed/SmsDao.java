/*
 * Singleton access to the system SMS content provider. It inserts messages into the inbox and
 * reads the sent box, or any given SMS uri, into SmsEntity lists. All reads share one query helper
 * that always returns a list holding id, address, body and date, newest first, and that swallows
 * provider errors.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.soldabex.safe.common.phone.sms.SmsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the system SMS store.
 */
public final class SmsDao {

    public static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
    public static final Uri SENT_URI = Uri.parse("content://sms/sent");

    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static SmsDao instance;
    private final Context context;

    private SmsDao(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SmsDao getInstance(Context context) {
        if (instance == null) {
            instance = new SmsDao(context);
        }
        return instance;
    }

    /**
     * Writes the message into the inbox as unread. The system store keeps text as given, so
     * encrypted only tells whether the user asked for encrypted storage; no codec exists for it here.
     */
    public Uri insertSms(SmsEntity entity, boolean encrypted) {
        if (entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("address", entity.address);
        values.put("body", entity.body);
        // A date of 0 counts as unset and is replaced with the current time.
        values.put("date", entity.date == 0 ? System.currentTimeMillis() : entity.date);
        // read 0 marks the message unread, and type 1 is the provider's inbox message type.
        values.put("read", 0);
        values.put("type", 1);
        return context.getContentResolver().insert(INBOX_URI, values);
    }

    /**
     * True when a message was sent to this number.
     */
    public boolean hasSentTo(String number) {
        // A null or empty number gives false without touching the provider.
        return !TextUtils.isEmpty(number) && !getSentMessages(number).isEmpty();
    }

    public List<SmsEntity> getSentMessages(String number) {
        if (TextUtils.isEmpty(number)) {
            return new ArrayList<>();
        }
        // Two exact matches on address: the number as given, and +86 prefixed to
        // PhoneNumbers.normalizeNumber(number), so a sender stored in international form is also
        // found.
        return query(SENT_URI, "address = ? OR address = ?", new String[]{number, "+86" + PhoneNumbers.normalizeNumber(number)});
    }

    /**
     * All messages under the given provider uri, newest first.
     */
    public List<SmsEntity> queryAppMessages(Uri uri) {
        return query(uri, null, null);
    }

    private List<SmsEntity> query(Uri uri, String selection, String[] args) {
        List<SmsEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The order of this projection fixes the indexes 0 to 3 read below, and date DESC
            // gives newest first.
            cursor = context.getContentResolver().query(uri, new String[]{"_id", "address", "body", "date"},
                    selection, args, "date DESC");
            // ContentResolver.query returns null when the provider is unavailable; the empty list
            // is returned then.
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                SmsEntity entity = new SmsEntity();
                entity.id = cursor.getInt(0);
                entity.address = cursor.getString(1);
                entity.body = cursor.getString(2);
                entity.date = cursor.getLong(3);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}

/*
 * Lazily created singleton that queries and edits the system call-log provider through the
 * caller's ContentResolver. Each method opens one cursor and closes it in finally. Exceptions are
 * printed and swallowed, and the method returns false or whatever it had gathered.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.soldabex.safe.common.phone.call.entity.CallLogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and trims the system call log.
 */
public final class CallLogDao {

    /**
     * How far back getRecentCallsFiltered looks: seven days.
     */
    private static final long RECENT_PERIOD = 7L * 24 * 60 * 60 * 1000;

    private static CallLogDao instance;

    private CallLogDao() {
    }

    public static synchronized CallLogDao getInstance() {
        if (instance == null) {
            instance = new CallLogDao();
        }
        return instance;
    }

    /**
     * True when the log holds an outgoing call to this number.
     */
    public boolean hasOutgoingCall(Context context, String number) {
        // A null context or an empty number returns false without querying.
        if (context == null || TextUtils.isEmpty(number)) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Matches the number string exactly as stored in the log, without normalizing it, and
            // only rows of OUTGOING_TYPE.
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID},
                    CallLog.Calls.NUMBER + " = ? AND " + CallLog.Calls.TYPE + " = ?",
                    new String[]{number, String.valueOf(CallLog.Calls.OUTGOING_TYPE)}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the newest log row of this number (the call just blocked).
     */
    public void deleteLatestCallLog(Context context, String number) {
        if (context == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // With an empty number no filter applies, so the newest row of the whole log is the
            // one deleted.
            String selection = TextUtils.isEmpty(number) ? null : CallLog.Calls.NUMBER + " = ?";
            String[] args = TextUtils.isEmpty(number) ? null : new String[]{number};
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID},
                    selection, args, CallLog.Calls.DATE + " DESC");
            // Sorting by DATE descending puts the newest row first. Deleting by its _id removes
            // exactly that row and no other row of the same number.
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = ?",
                        new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Calls of the last seven days, newest first. With includeListed false, numbers in the given
     * list (e.g. the contacts) are left out.
     */
    public List<CallLogEntity> getRecentCallsFiltered(Context context, List<String> numbers, boolean includeListed) {
        List<CallLogEntity> entities = new ArrayList<>();
        if (context == null) {
            return entities;
        }
        Cursor cursor = null;
        try {
            // The cutoff is now minus 604,800,000 ms. The projection order fixes the column
            // indices 0 to 3 read below.
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.DURATION},
                    CallLog.Calls.DATE + " >= ?", new String[]{String.valueOf(System.currentTimeMillis() - RECENT_PERIOD)},
                    CallLog.Calls.DATE + " DESC");
            if (cursor == null) {
                return entities;
            }
            while (cursor.moveToNext()) {
                // Numbers are normalized before the empty check and the list lookup, so the given
                // list must hold normalized numbers to match.
                String number = PhoneNumbers.normalizeNumber(cursor.getString(0));
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // With includeListed true the list is ignored and every recent call is kept; a
                // null list also filters nothing.
                if (!includeListed && numbers != null && numbers.contains(number)) {
                    continue;
                }
                CallLogEntity entity = new CallLogEntity();
                entity.number = number;
                entity.name = cursor.getString(1);
                entity.time = cursor.getLong(2);
                entity.duration = cursor.getLong(3);
                entities.add(entity);
            }
        } catch (Exception e) {
            // On failure, the calls collected before the error are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }
}

/*
 * Loader callbacks that query SMS for CommonSmsActivity's list and push the results into the
 * activity's adapter. The query excludes the activity's numbers in three forms: as given, with
 * "+86", and with "86". For the "REPORT_QUICKLY_SMS" type it targets a separate content provider
 * with its own columns and extra filters; otherwise it targets the inbox URI. When loading
 * finishes, a non-empty cursor shows the action button; an empty one clears the adapter and hides
 * the button.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;

import com.soldabex.safe.component.sms.CommonSmsActivity;

import java.util.ArrayList;
import java.util.List;

public final class SmsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final CommonSmsActivity activity;
    /**
     * Not final because onCreateLoader replaces it for the report type, and that replacement stays
     * for later loaders.
     */
    String[] columns;
    final Uri uri;

    private SmsLoaderCallbacks(CommonSmsActivity activity) {
        this.activity = activity;

        columns = new String[]{
            Telephony.Sms._ID,
            Telephony.Sms.ADDRESS,
            Telephony.Sms.BODY,
            Telephony.Sms.PERSON,
            Telephony.Sms.DATE,
            Telephony.Sms.TYPE,
            Telephony.Sms.THREAD_ID,
        };
        uri = SmsDao.INBOX_URI;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    public SmsLoaderCallbacks(CommonSmsActivity activity, byte b) {
        this(activity);
    }

    @Override public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // moveToFirst returns false for an empty cursor, which is then not handed to the adapter.
        if (data.moveToFirst()) {
            CommonSmsActivity.getAdapter(activity).swapCursor(data);
            ((SmsViewDelegate) CommonSmsActivity.viewDelegateOf(activity)).setButtonVisible(true);
        } else {
            CommonSmsActivity.getAdapter(activity).swapCursor(null);
            ((SmsViewDelegate) CommonSmsActivity.activityViewDelegate(activity)).setButtonVisible(false);
        }
    }

    @Override public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader;

        StringBuffer sb = new StringBuffer();
        // With no numbers, the whole inbox is loaded unfiltered.
        if (CommonSmsActivity.getNumbers(activity).size() > 0) {
            // 每个号码对应原号码、+86 和 86 前缀三种形式
            for (int i = 0; i < CommonSmsActivity.getNumbers(activity).size(); i++) {
                // Three placeholders per number. Example: two numbers give "?,?,?,?,?,?,", and the
                // trailing comma is trimmed below.
                sb.append("?,?,?,");
            }

            List<String> tem1 = new ArrayList<>();
            List<String> tem2 = new ArrayList<>();
            // Example: ["138"] becomes ["138", "+86138"] after the +86 step. The 86 step then adds
            // "86138" for the entry without "+86", giving three arguments for three placeholders.
            List<String> selectionArgs = new ArrayList<>((List<String>) CommonSmsActivity.getNumbers(activity));

            for (String number : (List<String>) CommonSmsActivity.getNumbers(activity)) {
                tem1.add("+86" + number);
            }
            // This appends to a copy of the activity's list, which then serves as the selection
            // arguments.
            selectionArgs.addAll(tem1);

            for (String n : selectionArgs) {
                if (!n.startsWith("+86")) {
                    tem2.add("86" + n);
                }
            }
            selectionArgs.addAll(tem2);

            String s = sb.toString();
            String s1 = s.substring(0, s.length() - 1);
            // Example result: "address NOT IN ( ?,?,? )".
            s1 = "address NOT IN " + "( " + s1 + " )";
            if (CommonSmsActivity.getType(activity).equals("REPORT_QUICKLY_SMS")) {
                Uri reportUri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/sms_inbox");
                columns = new String[]{"_id", "sms_id", "address", "body", "date", "display_name"};
                // The report query also skips rows already reported and rows belonging to
                // contacts.
                s1 += " AND has_reported IS NULL AND is_contact IS NULL";
                // Newest messages first, the same order as the inbox query.
                loader = new CursorLoader(activity, reportUri, columns, s1, selectionArgs.toArray(new String[selectionArgs.size()]), "date DESC");
            } else {
                loader = new CursorLoader(activity, this.uri, columns, s1, selectionArgs.toArray(new String[selectionArgs.size()]), "date DESC");
            }
        } else {
            loader = new CursorLoader(activity, this.uri, columns, null, null, "date DESC");
        }

        return loader;
    }

    @Override public final void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader is reset, so the list no longer reads from
        // the old data.
        CommonSmsActivity.getAdapter(activity).swapCursor(null);
    }
}

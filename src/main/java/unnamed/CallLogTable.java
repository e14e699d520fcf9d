/*
 * Supplies SyncAction with what it needs to mirror the system call log into the local call_log
 * table. That covers the remote URI, projection and sort, the row-to-values mapping for both
 * sides, a key comparison, and WHERE clauses for updates and deletes. Both cursors are ordered
 * ascending by the keys that compareRows compares. The WHERE builders store their arguments in
 * fields, so each getter must follow its builder before the next build call.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.List;

/**
 * Mirror of the call log in the local table "call_log" (key log_id = the provider's _id), read by
 * the quick-report pickers.
 */
public final class CallLogTable extends SyncAction {

    private String[] deleteArgs;
    private String[] updateArgs;

    public CallLogTable() {
    }

    @Override
    public int compareRows(Cursor localRow, Cursor remoteRow) {
        // Example: local log_id 5 against remote _id 7 gives -1, equal ids give 0, and 9 against 7
        // gives 1.
        long local = localRow.getLong(localRow.getColumnIndex("log_id"));
        long remote = remoteRow.getLong(remoteRow.getColumnIndex("_id"));
        return local < remote ? -1 : (local == remote ? 0 : 1);
    }

    @Override
    public ContentValues cursorToValues(Cursor remoteRow) {
        ContentValues values = new ContentValues();
        values.put("log_id", remoteRow.getLong(remoteRow.getColumnIndex("_id")));
        String number = remoteRow.getString(remoteRow.getColumnIndex(CallLog.Calls.NUMBER));
        // A null number is stored as an empty string so that local and remote values compare
        // alike. The formatted form comes from PhoneNumbers.normalizeNumber.
        values.put("number", number == null ? "" : number);
        values.put("formatted_number", PhoneNumbers.normalizeNumber(number));
        values.put("date", remoteRow.getLong(remoteRow.getColumnIndex(CallLog.Calls.DATE)));
        values.put("type", remoteRow.getLong(remoteRow.getColumnIndex(CallLog.Calls.TYPE)));
        values.put("duration", remoteRow.getLong(remoteRow.getColumnIndex(CallLog.Calls.DURATION)));
        return values;
    }

    @Override
    public ContentValues localRowToValues(Cursor localRow) {
        ContentValues values = new ContentValues();
        values.put("log_id", localRow.getLong(localRow.getColumnIndex("log_id")));
        String number = localRow.getString(localRow.getColumnIndex("number"));
        // Null text columns become empty strings, producing the same keys and shapes as
        // cursorToValues.
        values.put("number", number == null ? "" : number);
        String formatted = localRow.getString(localRow.getColumnIndex("formatted_number"));
        values.put("formatted_number", formatted == null ? "" : formatted);
        values.put("date", localRow.getLong(localRow.getColumnIndex("date")));
        values.put("type", localRow.getLong(localRow.getColumnIndex("type")));
        values.put("duration", localRow.getLong(localRow.getColumnIndex("duration")));
        return values;
    }

    @Override
    protected String getTableName() {
        return "call_log";
    }

    /**
     * The row's key as a parameter; getUpdateArgs hands out its value for the same row.
     */
    @Override
    public String buildKeyWhere(ContentValues values) {
        // Calling buildKeyWhere again before getUpdateArgs replaces the arguments of the earlier
        // row.
        updateArgs = new String[]{String.valueOf(values.getAsLong("log_id"))};
        return "log_id = ?";
    }

    @Override
    public String[] getUpdateArgs() {
        return updateArgs;
    }

    @Override
    public String buildDeleteWhere(List<ContentValues> toDelete) {
        // Example: rows with log_id 4, 9 and 12 give "log_id IN (?,?,?)" with arguments "4", "9"
        // and "12", one placeholder per row.
        StringBuilder where = new StringBuilder("log_id IN (");
        deleteArgs = new String[toDelete.size()];
        for (int i = 0; i < toDelete.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            deleteArgs[i] = String.valueOf(toDelete.get(i).getAsLong("log_id"));
        }
        return where.append(")").toString();
    }

    @Override
    public String[] getDeleteArgs() {
        return deleteArgs;
    }

    @Override
    public void setLastSyncTime(long time) {
        AppSettings.setLatestCallLogSyncTime(time);
    }

    @Override
    protected Uri getRemoteUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    @Override
    protected String[] getProjection() {
        // Must include every remote column that cursorToValues reads, since a missing one makes
        // getColumnIndex return -1.
        return new String[]{"_id", CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION};
    }

    @Override
    public String getLocalOrderBy() {
        return "log_id ASC";
    }

    @Override
    public String getRemoteSortOrder() {
        return "_id ASC";
    }
}

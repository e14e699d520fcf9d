package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * Mirror of the SMS inbox in the local table "sms_inbox" (key sms_id = the provider's _id), read by
 * the quick-report pickers.
 */
public final class SmsInboxTable extends SyncAction {

    /**
     * Both arrays are overwritten by each build call and handed out as they are by the getters.
     */
    private String[] deleteArgs;
    private String[] updateArgs;

    public SmsInboxTable() {
    }

    @Override
    public int compareRows(Cursor localRow, Cursor remoteRow) {
        // Compared with explicit branches on longs, with no subtraction, e.g. local 5 and remote 9
        // give -1, so the local row sorts first.
        long local = localRow.getLong(localRow.getColumnIndex("sms_id"));
        long remote = remoteRow.getLong(remoteRow.getColumnIndex("_id"));
        return local < remote ? -1 : (local == remote ? 0 : 1);
    }

    @Override
    public ContentValues cursorToValues(Cursor remoteRow) {
        ContentValues values = new ContentValues();
        values.put("sms_id", remoteRow.getLong(remoteRow.getColumnIndex("_id")));
        String address = remoteRow.getString(remoteRow.getColumnIndex("address"));
        // A null address is stored as empty text, while normalizeNumber still receives the
        // original, possibly null, value.
        values.put("address", address == null ? "" : address);
        // formatted_number exists only locally: it is derived here and copied back as it is by
        // localRowToValues.
        values.put("formatted_number", PhoneNumbers.normalizeNumber(address));
        values.put("body", remoteRow.getString(remoteRow.getColumnIndex("body")));
        values.put("thread_id", remoteRow.getLong(remoteRow.getColumnIndex("thread_id")));
        values.put("date", remoteRow.getLong(remoteRow.getColumnIndex("date")));
        return values;
    }

    @Override
    public ContentValues localRowToValues(Cursor localRow) {
        // Produces the same keys as cursorToValues, with null address and formatted_number turned
        // into empty text.
        ContentValues values = new ContentValues();
        values.put("sms_id", localRow.getLong(localRow.getColumnIndex("sms_id")));
        String address = localRow.getString(localRow.getColumnIndex("address"));
        values.put("address", address == null ? "" : address);
        String formatted = localRow.getString(localRow.getColumnIndex("formatted_number"));
        values.put("formatted_number", formatted == null ? "" : formatted);
        values.put("body", localRow.getString(localRow.getColumnIndex("body")));
        values.put("thread_id", localRow.getLong(localRow.getColumnIndex("thread_id")));
        values.put("date", localRow.getLong(localRow.getColumnIndex("date")));
        return values;
    }

    @Override
    protected String getTableName() {
        return "sms_inbox";
    }

    /**
     * The row's key as a parameter; getUpdateArgs hands out its value for the same row.
     */
    @Override
    public String buildKeyWhere(ContentValues values) {
        // For example, sms_id 42 gives the args ["42"] for "sms_id = ?".
        updateArgs = new String[]{String.valueOf(values.getAsLong("sms_id"))};
        return "sms_id = ?";
    }

    @Override
    public String[] getUpdateArgs() {
        return updateArgs;
    }

    @Override
    public String buildDeleteWhere(List<ContentValues> toDelete) {
        // One placeholder per row, e.g. rows with ids 4, 7 and 9 give "sms_id IN (?,?,?)" and the
        // args ["4","7","9"].
        StringBuilder where = new StringBuilder("sms_id IN (");
        deleteArgs = new String[toDelete.size()];
        for (int i = 0; i < toDelete.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            deleteArgs[i] = String.valueOf(toDelete.get(i).getAsLong("sms_id"));
        }
        return where.append(")").toString();
    }

    @Override
    public String[] getDeleteArgs() {
        return deleteArgs;
    }

    @Override
    public void setLastSyncTime(long time) {
        AppSettings.setLatestSmsSyncTime(time);
    }

    @Override
    protected Uri getRemoteUri() {
        return Uri.parse("content://sms/inbox");
    }

    @Override
    protected String[] getProjection() {
        // Must list every column cursorToValues reads, because getColumnIndex returns -1 for a
        // column that is absent.
        return new String[]{"_id", "address", "body", "thread_id", "date"};
    }

    @Override
    public String getLocalOrderBy() {
        return "sms_id ASC";
    }

    @Override
    public String getRemoteSortOrder() {
        return "_id ASC";
    }
}

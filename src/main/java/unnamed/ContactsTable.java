/*
 * Describes a local copy of the contacts provider's phone rows, for the sync base class to merge.
 * Both cursors are sorted ascending on the key, contact_id locally and _id remotely, so
 * compareRows can walk them in step. Rows from either side become the same four columns. The key
 * and delete clauses use ? placeholders whose values are kept in fields and returned by
 * getUpdateArgs and getDeleteArgs. Each builder call must therefore come before its getter for the
 * same rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

/**
 * Mirror of the contacts' phone numbers in the local table "contacts" (key contact_id = the provider's _id), read by
 * the quick-report pickers.
 */
public final class ContactsTable extends SyncAction {

    private String[] deleteArgs;
    private String[] updateArgs;

    public ContactsTable() {
    }

    @Override
    public int compareRows(Cursor localRow, Cursor remoteRow) {
        long local = localRow.getLong(localRow.getColumnIndex("contact_id"));
        long remote = remoteRow.getLong(remoteRow.getColumnIndex("_id"));
        // Uses explicit comparisons instead of subtraction, so large ids cannot overflow the int
        // result.
        return local < remote ? -1 : (local == remote ? 0 : 1);
    }

    @Override
    public ContentValues cursorToValues(Cursor remoteRow) {
        ContentValues values = new ContentValues();
        values.put("contact_id", remoteRow.getLong(remoteRow.getColumnIndex("_id")));
        String name = remoteRow.getString(remoteRow.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        // Null names and numbers become empty strings, so this side never stores null in those
        // columns.
        values.put("display_name", name == null ? "" : name);
        String number = remoteRow.getString(remoteRow.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        values.put("data1", number == null ? "" : number);
        // Gets the raw number, possibly null, not the empty-string replacement.
        values.put("formatted_number", PhoneNumbers.normalizeNumber(number));
        return values;
    }

    @Override
    public ContentValues localRowToValues(Cursor localRow) {
        // Uses the same keys and the same null-to-empty rule as cursorToValues, so local and
        // remote rows give values of the same shape.
        ContentValues values = new ContentValues();
        values.put("contact_id", localRow.getLong(localRow.getColumnIndex("contact_id")));
        String name = localRow.getString(localRow.getColumnIndex("display_name"));
        values.put("display_name", name == null ? "" : name);
        String number = localRow.getString(localRow.getColumnIndex("data1"));
        values.put("data1", number == null ? "" : number);
        String formatted = localRow.getString(localRow.getColumnIndex("formatted_number"));
        // A null stored formatted number becomes empty here rather than being computed again.
        values.put("formatted_number", formatted == null ? "" : formatted);
        return values;
    }

    @Override
    protected String getTableName() {
        return "contacts";
    }

    /**
     * The row's key as a parameter; getUpdateArgs hands out its value for the same row.
     */
    @Override
    public String buildKeyWhere(ContentValues values) {
        // Overwrites updateArgs, so getUpdateArgs must be read before the next row's clause is
        // built.
        updateArgs = new String[]{String.valueOf(values.getAsLong("contact_id"))};
        return "contact_id = ?";
    }

    @Override
    public String[] getUpdateArgs() {
        return updateArgs;
    }

    @Override
    public String buildDeleteWhere(List<ContentValues> toDelete) {
        StringBuilder where = new StringBuilder("contact_id IN (");
        // One ? per row: three rows give contact_id IN (?,?,?) and three ids. An empty list gives
        // contact_id IN () and an empty array.
        deleteArgs = new String[toDelete.size()];
        for (int i = 0; i < toDelete.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            deleteArgs[i] = String.valueOf(toDelete.get(i).getAsLong("contact_id"));
        }
        return where.append(")").toString();
    }

    @Override
    public String[] getDeleteArgs() {
        return deleteArgs;
    }

    @Override
    public void setLastSyncTime(long time) {
        // The sync time goes into app settings, not into this table.
        AppSettings.setLatestContactsSyncTime(time);
    }

    @Override
    protected Uri getRemoteUri() {
        return ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    }

    @Override
    protected String[] getProjection() {
        // cursorToValues reads exactly these three columns.
        return new String[]{"_id", ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
    }

    @Override
    public String getLocalOrderBy() {
        return "contact_id ASC";
    }

    @Override
    public String getRemoteSortOrder() {
        // Must stay ascending on _id to match compareRows and the local contact_id order.
        return "_id ASC";
    }
}

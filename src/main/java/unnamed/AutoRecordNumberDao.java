/*
 * Singleton table definition of auto_record_number in the call-record database. It declares the
 * columns and maps rows to CallRecordNumber and back for BaseDao.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;

import java.util.List;

/**
 * The numbers chosen for recording (CallRecordWay.AssignmentNumber).
 */
public final class AutoRecordNumberDao extends BaseDao<CallRecordNumber> {
    private static AutoRecordNumberDao instance;

    private AutoRecordNumberDao() {
    }

    public static synchronized AutoRecordNumberDao getInstance() {
        if (instance == null) {
            instance = new AutoRecordNumberDao();
        }
        return instance;
    }

    @Override
    public void defineColumns(List<ColumnDefinition> list) {
        // UNIQUE on number makes a second insert of the same number fail, so at most one row
        // exists per number.
        list.add(new ColumnDefinition("number", "VARCHAR UNIQUE"));
        list.add(new ColumnDefinition("display_name", "VARCHAR"));
        list.add(new ColumnDefinition("date", "LONG"));
    }

    @Override
    public String getTableName() {
        return "auto_record_number";
    }

    @Override
    public DatabaseConfig getConfig() {
        return DbConfig.CALL_RECORD;
    }

    @Override
    public CallRecordNumber readRow(Cursor cursor) {
        CallRecordNumber number = new CallRecordNumber();
        // A column missing from the query's projection gives index -1, so every column read here
        // must be selected.
        number._id = cursor.getInt(cursor.getColumnIndex("_id"));
        number.number = cursor.getString(cursor.getColumnIndex("number"));
        number.displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        number.date = cursor.getLong(cursor.getColumnIndex("date"));
        return number;
    }

    @Override
    public void writeInsertValues(ContentValues values, CallRecordNumber number) {
        values.put("number", number.number);
        values.put("display_name", number.displayName);
        values.put("date", number.date);
    }

    @Override
    public void writeReplaceValues(ContentValues values, CallRecordNumber number) {
        // Only the number goes into the replace values; display name and date are not written on
        // that path.
        values.put("number", number.number);
    }
}

/*
 * Lazily created singleton whose overridden methods describe the call_record table to BaseDao.
 * They supply the column definitions, the database configuration, and the mapping between
 * CallRecordEntity and cursors or ContentValues. The class adds only a null-guarded delete on top.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.util.List;

/**
 * The recordings table of the call-record database.
 */
public final class CallRecordDao extends BaseDao<CallRecordEntity> {
    private static CallRecordDao instance;

    private CallRecordDao() {
    }

    public static synchronized CallRecordDao getInstance() {
        if (instance == null) {
            instance = new CallRecordDao();
        }
        return instance;
    }

    @Override
    public void defineColumns(List<ColumnDefinition> list) {
        // date and duration are declared LONG and read back with getLong; the text columns are
        // VARCHAR.
        list.add(new ColumnDefinition("date", "LONG"));
        list.add(new ColumnDefinition("duration", "LONG"));
        list.add(new ColumnDefinition("md5", "VARCHAR"));
        list.add(new ColumnDefinition("filepath", "VARCHAR"));
        list.add(new ColumnDefinition("phone_number", "VARCHAR"));
        list.add(new ColumnDefinition("display_name", "VARCHAR"));
    }

    @Override
    public String getTableName() {
        return "call_record";
    }

    @Override
    public DatabaseConfig getConfig() {
        return DbConfig.CALL_RECORD;
    }

    @Override
    public CallRecordEntity readRow(Cursor cursor) {
        CallRecordEntity entity = new CallRecordEntity();
        // _id is read although it is not defined in defineColumns. Each column is looked up by
        // name, so a name change must be made in both defineColumns and this mapping.
        entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        entity.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        entity.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
        entity.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
        entity.setFilepath(cursor.getString(cursor.getColumnIndex("filepath")));
        entity.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
        entity.setDisplayName(cursor.getString(cursor.getColumnIndex("display_name")));
        return entity;
    }

    @Override
    public void writeInsertValues(ContentValues values, CallRecordEntity entity) {
        // _id is not written, only the six defined columns.
        values.put("date", entity.getDate());
        values.put("duration", entity.getDuration());
        values.put("md5", entity.getMd5());
        values.put("filepath", entity.getFilepath());
        values.put("phone_number", entity.getPhoneNumber());
        values.put("display_name", entity.getDisplayName());
    }

    /**
     * A recording is identified by its file.
     */
    @Override
    public void writeReplaceValues(ContentValues values, CallRecordEntity entity) {
        values.put("filepath", entity.getFilepath());
    }

    public void delete(CallRecordEntity entity) {
        // A null entity is ignored instead of reaching deleteByValues.
        if (entity != null) {
            deleteByValues(entity);
        }
    }
}

/*
 * Stores blocked-call records in the spam_call table of the TPSAFE database and reads them back as
 * SpamCallEntity objects. The column definitions, the insert values and readEntity must list the
 * same columns. block_reason is written as the Rule's ordinal and turned back into a Rule by
 * Rule.getValue on read. Both query methods make sure the table exists, open the database, copy
 * every row and close the database in a finally block.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.base.model.Model;
import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;
import com.soldabex.safe.module.tpsafe.model.interfaces.ITpConfig;

import java.util.ArrayList;
import java.util.List;

public final class SpamCallDao extends BaseDao implements Model {

    private SpamCallDao() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static SpamCallDao getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SpamCallDao();
        }
        return INSTANCE;
    }

    private static SpamCallDao INSTANCE;

    @Override
    public String getTableName() {
        return "spam_call";
    }

    @Override
    public void defineColumns(List columns) {
        columns.add(new ColumnDefinition("number", "VARCHAR"));
        columns.add(new ColumnDefinition("name", "VARCHAR"));
        columns.add(new ColumnDefinition("time", "LONG"));
        columns.add(new ColumnDefinition("attribution", "VARCHAR"));
        columns.add(new ColumnDefinition("block_reason", "INTEGER"));
        columns.add(new ColumnDefinition("read_state", "INTEGER"));
        columns.add(new ColumnDefinition("local", "INTEGER"));
    }

    @Override
    public void writeInsertValues(ContentValues values, Object object) {
        SpamCallEntity spamCallEntity = (SpamCallEntity) object;
        values.put("number", spamCallEntity.number);
        values.put("name", spamCallEntity.name);
        values.put("time", spamCallEntity.time);
        values.put("attribution", spamCallEntity.attribution);
        // Storing the ordinal ties saved rows to the declaration order of Rule, so reordering its
        // constants changes what old rows read back as. A null block_reason fails here.
        values.put("block_reason", spamCallEntity.block_reason.ordinal());
        values.put("read_state", spamCallEntity.readState);
        values.put("local", spamCallEntity.local);
    }

    @Override
    public void writeReplaceValues(ContentValues values, Object object) {
        // A replace supplies only the row id; no other columns are written here.
        values.put("_id", ((SpamCallEntity) object)._id);
    }

    /**
     * The passed object is ignored: every update marks rows as read by setting read_state to 1.
     */
    @Override
    public void writeUpdateValues(ContentValues values, Object object) {
        /**
         * 更新已读状态
         */
        values.put("read_state", 1);
    }

    @Override
    public DatabaseConfig getConfig() {
        return DbConfig.TPSAFE;
    }

    @Override
    public Object readRow(Cursor cursor) {
        return readEntity(cursor);
    }

    private static SpamCallEntity readEntity(Cursor cursor) {
        SpamCallEntity spamCallEntity = new SpamCallEntity();
        // Each column is looked up by name, so the column order in the table does not matter.
        spamCallEntity._id = cursor.getInt(cursor.getColumnIndex("_id"));
        spamCallEntity.number = cursor.getString(cursor.getColumnIndex("number"));
        spamCallEntity.name = cursor.getString(cursor.getColumnIndex("name"));
        spamCallEntity.time = cursor.getLong(cursor.getColumnIndex("time"));
        spamCallEntity.attribution = cursor.getString(cursor.getColumnIndex("attribution"));
        spamCallEntity.block_reason = Rule.getValue(cursor.getInt(cursor.getColumnIndex("block_reason")));
        spamCallEntity.readState = cursor.getInt(cursor.getColumnIndex("read_state"));
        spamCallEntity.local = cursor.getInt(cursor.getColumnIndex("local"));
        return spamCallEntity;
    }

    public List<SpamCallEntity> queryByReadState(int readState) {
        // Creates the table first so the query can run before any insert.
        createTableIfNeeded();
        List<SpamCallEntity> spamCallEntityList = new ArrayList<>();
        SqlDatabase db = DatabaseFactory.getDatabase(getConfig());
        db.open();
        // On an exception the rows read so far are returned, and the database is still closed.
        try {
            Cursor cursor = db.rawQuery("select * from "
                    + getTableName()
                    + " where read_state = ?", new String[]{String.valueOf(readState)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SpamCallEntity spamCallEntity = readEntity(cursor);
                    spamCallEntityList.add(spamCallEntity);
                }
                // The cursor is closed after the loop; a null cursor yields an empty list.
                cursor.close();
            }
        } catch (Exception t) {
            t.printStackTrace();
        } finally {
            db.close();
        }
        return spamCallEntityList;
    }

    public List<SpamCallEntity> queryByValidity(ITpConfig.InterceptLogValidity validity) {
        createTableIfNeeded();
        List<SpamCallEntity> spamCallEntityList = new ArrayList<>();
        SqlDatabase db = DatabaseFactory.getDatabase(getConfig());
        db.open();
        try {
            Cursor cursor;
            if (validity != ITpConfig.InterceptLogValidity.PERPETUAL) {
                // A month counts as 30 days. Example: getMonth() of 3 gives 3 × 30 × 24 × 60 × 60
                // × 1000 = 7,776,000,000 ms, so only rows from the last 90 days are returned,
                // newest first.
                String[] selectionArgs = new String[]{String.valueOf(System.currentTimeMillis() - validity.getMonth() * 30 * 24 * 60 * 60 * 1000l)};
                //查询有效期内的拦截日志
                String querySQL = "select * from " + getTableName() + " where time >= ? order by time desc";
                cursor = db.rawQuery(querySQL, selectionArgs);
            } else {
                // PERPETUAL skips the cutoff and returns every row, newest first.
                String querySQL = "select * from " + getTableName() + " order by time desc";
                cursor = db.rawQuery(querySQL, null);
            }
            //查询拦截日志
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SpamCallEntity spamCallEntity = readEntity(cursor);
                    spamCallEntityList.add(spamCallEntity);
                }
                cursor.close();
            }
        } catch (Exception t) {
            t.printStackTrace();
        } finally {
            db.close();
        }
        return spamCallEntityList;
    }
}

/*
 * Stores fraud-call records in the swindle_call_log table of the default database through
 * BaseDao's hooks: a column list, a row-to-entity mapping and entity-to-values mappings. A single
 * instance is created lazily. queryByNumberAndSource runs its own raw query, opening and closing
 * the database itself.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.heartconnect.model.SwindleCallEntity;

import java.util.ArrayList;
import java.util.List;

public final class SwindleCallDao extends BaseDao {
    private static SwindleCallDao instance = null;

    /**
     * Created on the first call and reused after that.
     */
    public static SwindleCallDao getInstance() {
        if (instance == null) {
            instance = new SwindleCallDao();
        }
        return instance;
    }

    private SwindleCallDao() {
    }

    @Override
    public String getTableName() {
        return "swindle_call_log";
    }

    @Override
    public void defineColumns(List columnDefinitions) {
        // The declared type LONG matches no SQLite type keyword, so time gets NUMERIC affinity.
        // Whole-number values are still stored as integers.
        columnDefinitions.add(new ColumnDefinition("number", "VARCHAR"));
        columnDefinitions.add(new ColumnDefinition("time", "LONG"));
        columnDefinitions.add(new ColumnDefinition("read_time", "VARCHAR"));
        columnDefinitions.add(new ColumnDefinition("message_from", "VARCHAR"));
        columnDefinitions.add(new ColumnDefinition("follow_phone", "VARCHAR"));
        columnDefinitions.add(new ColumnDefinition("read_state", "INTEGER"));
    }

    @Override
    public DatabaseConfig getConfig() {
        return DbConfig.DEFAULT;
    }

    /**
     * 根据电话号码与发送来源查询诈骗来电记录
     *
     * @param number      电话号码
     * @param messageFrom 发送来源
     * @return 根据电话号码与发送来源查询到的诈骗来电记录
     */
    public List<SwindleCallEntity> queryByNumberAndSource(String number, String messageFrom) {
        // Both values are bound as query parameters, not joined into the SQL text.
        String sql = "select * from swindle_call_log where number = ? AND "
                + "message_from=?";
        List<SwindleCallEntity> list = new ArrayList<SwindleCallEntity>();
        SqlDatabase database = DatabaseFactory.getDatabase(DbConfig.DEFAULT);
        // Opened here and closed in the finally block, even if the query throws.
        database.open();
        try {
            createTableIfNeeded();
            Cursor cursor = database.rawQuery(sql, new String[]{number, messageFrom});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Only _id, number and time are filled, and the other fields keep their
                    // defaults. readRow, by contrast, maps every column.
                    SwindleCallEntity message = new SwindleCallEntity();
                    message._id = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    message.number = cursor.getString(cursor
                            .getColumnIndex("number"));
                    message.time = cursor.getLong(cursor
                            .getColumnIndex("time"));
                    list.add(message);
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any exception is printed and the rows read so far are returned, so a failure gives a
            // partial or empty list instead of an error.
            e.printStackTrace();
        } finally {
            database.close();
        }
        return list;
    }

    @Override
    public Object readRow(Cursor cursor) {
        // Maps all seven columns of the row, _id included, into an entity. The cursor must already
        // be on that row.
        SwindleCallEntity message = new SwindleCallEntity();
        message._id = cursor.getInt(cursor
                .getColumnIndex("_id"));
        message.number = cursor.getString(cursor
                .getColumnIndex("number"));
        message.time = cursor.getLong(cursor
                .getColumnIndex("time"));
        message.readTime = cursor.getString(cursor
                .getColumnIndex("read_time"));
        message.message_from = cursor.getString(cursor
                .getColumnIndex("message_from"));
        message.follow_phone = cursor.getString(cursor.getColumnIndex(
                "follow_phone"));
        message.readstate = (cursor.getInt(cursor
                .getColumnIndex("read_state")));

        return message;
    }

    @Override
    public void writeInsertValues(ContentValues values, Object data) {
        // _id is not written here. writeReplaceValues puts it into the values separately.
        SwindleCallEntity sc = (SwindleCallEntity) data;
        values.put("number", sc.number);
        values.put("time", sc.time);
        values.put("read_time", sc.readTime);
        values.put("message_from", sc.message_from);
        values.put("follow_phone", sc.follow_phone);
        values.put("read_state", sc.readstate);
    }

    @Override
    public void writeReplaceValues(ContentValues values, Object data) {
        SwindleCallEntity message = (SwindleCallEntity) data;
        values.put("_id", message._id);
    }
}

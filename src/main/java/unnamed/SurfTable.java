/*
 * Stores intercepted browsing records in the "surf" table of the TPSAFE database and converts
 * between those rows and SurfEntity objects. The base class calls the overrides here:
 * defineColumns gives the schema, readRow turns the current cursor row into an entity, and the
 * three write methods fill ContentValues for insert, replace and update. queryByValidity reads the
 * records directly, keeping only those newer than a cutoff taken from the retention setting,
 * newest first. Callers share one instance, which getInstance creates lazily.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.tpsafe.model.entity.SurfEntity;
import com.soldabex.safe.module.tpsafe.model.interfaces.ITpConfig;

import java.util.ArrayList;
import java.util.List;

public final class SurfTable extends BaseDao {

    private static SurfTable instance;

    @Override
    public DatabaseConfig getConfig() {
        return DbConfig.TPSAFE;
    }

    private SurfTable() {
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static SurfTable getInstance() {
        if (instance == null) {
            instance = new SurfTable();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return "surf";
    }

    @Override
    public void defineColumns(List columns) {
        // The column order and names here must match those read back in cursorToEntity and written
        // in writeInsertValues.
        columns.add(new ColumnDefinition("url", "VARCHAR"));
        columns.add(new ColumnDefinition("type", "VARCHAR"));    //上网类型
        columns.add(new ColumnDefinition("date", "LONG"));    //拦截时间日期
        columns.add(new ColumnDefinition("desc", "VARCHAR"));    //拦截原因描述
        columns.add(new ColumnDefinition("number", "VARCHAR"));    //拦截的号码
        columns.add(new ColumnDefinition("LINKED_NUMBER", "VARCHAR"));    //关联的号码
        columns.add(new ColumnDefinition("protect_object", "INTEGER"));    //保护的对象
        columns.add(new ColumnDefinition("read_state", "INTEGER"));    //是否已显示 0 未读， 1 已读
    }

    /**
     * Looks up every column by name, so the cursor must carry _id plus all columns from
     * defineColumns, as a "select *" on this table does.
     */
    private static SurfEntity cursorToEntity(Cursor cursor) {
        SurfEntity surfEntity = new SurfEntity();
        surfEntity._id = cursor.getInt(cursor.getColumnIndex("_id"));
        surfEntity.url = cursor.getString(cursor.getColumnIndex("url"));
        surfEntity.type = cursor.getString(cursor.getColumnIndex("type"));
        surfEntity.date = cursor.getLong(cursor.getColumnIndex("date"));
        surfEntity.desc = cursor.getString(cursor.getColumnIndex("desc"));
        surfEntity.number = cursor.getString(cursor.getColumnIndex("number"));
        surfEntity.linkedNumber = cursor.getString(cursor.getColumnIndex("LINKED_NUMBER"));
        surfEntity.protect_object = cursor.getInt(cursor.getColumnIndex("protect_object"));
        surfEntity.read_state = cursor.getInt(cursor.getColumnIndex("read_state"));
        return surfEntity;
    }

    @Override
    public Object readRow(Cursor cursor) {
        return cursorToEntity(cursor);
    }


    @Override
    public void writeInsertValues(ContentValues values, Object value) {
        // The cast assumes callers only pass SurfEntity objects; any other type throws
        // ClassCastException.
        SurfEntity surfEntity = (SurfEntity) value;
        values.put("url", surfEntity.url);
        values.put("type", surfEntity.type);
        values.put("date", surfEntity.date);
        values.put("desc", surfEntity.desc);
        values.put("number", surfEntity.number);
        values.put("LINKED_NUMBER", surfEntity.linkedNumber);
        values.put("protect_object", surfEntity.protect_object);
        values.put("read_state", surfEntity.read_state);
    }

    @Override
    public void writeReplaceValues(ContentValues values, Object value) {
        // A replace supplies only the row id, taken from the entity's _id; no data columns are set
        // here.
        values.put("_id", ((SurfEntity) value)._id);
    }

    @Override
    public void writeUpdateValues(ContentValues values, Object object) {
        // The passed object is ignored, so every update through this table marks the row as read
        // and changes no other column.
        values.put("read_state", 1);
    }

    public final List<SurfEntity> queryByValidity(ITpConfig.InterceptLogValidity validity) {
        // The table is created if needed before the query, so a query on a fresh install returns
        // an empty list instead of failing on a missing table.
        createTableIfNeeded();
        List<SurfEntity> entities = new ArrayList<>();
        SqlDatabase database = DatabaseFactory.getDatabase(DbConfig.TPSAFE);
        database.open();
        try {
            Cursor cursor;
            // A null validity also takes this branch, fails at getMonth, is caught below, and the
            // method returns an empty list.
            if (validity != ITpConfig.InterceptLogValidity.PERPETUAL) {
                int month = validity.getMonth();
                // Each month counts as 30 days; if getMonth returns 2, the cutoff is now minus
                // 2*30*24*60*60*1000 = 5,184,000,000 ms.
                long time = System.currentTimeMillis() - month * 30 * 24 * 60 * 60 * 1000L;
                cursor = database.rawQuery("select * from surf where date >= ? order by date desc", new String[]{String.valueOf(time)});
            } else {
                cursor = database.rawQuery("select * from surf order by date desc", null);
            }
            // A null cursor leaves the list empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SurfEntity entity = cursorToEntity(cursor);
                    entities.add(entity);
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure is printed, and the rows read before it are still returned.
            e.printStackTrace();
        } finally {
            // The database is closed on every path, including after an exception.
            database.close();
        }
        return entities;
    }

}

/*
 * Maps rows of the redlist table to and from RedListEntity objects for the BaseDao that runs the
 * SQL. readRow turns a cursor row into an entity, and the write methods fill ContentValues for
 * insert, replace and update. defineColumns supplies the schema and queryCursor finds rows by
 * phone number. The table uses the same database, DbConfig.TPSAFE, and the same four data columns
 * as the blacklist, and is reached through a lazily built shared instance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;

import java.util.List;

public final class RedListDao extends BaseDao {
    /**
     * Filled by the first getInstance call and then kept in this static field while the process
     * runs.
     */
    private static RedListDao instance;

    @Override
    public final Object readRow(Cursor cursor) {
        RedListEntity entity = new RedListEntity();
        // _id is read by name but not declared in defineColumns, so the query behind this cursor
        // must include it.
        entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
        entity.number = cursor.getString(cursor.getColumnIndex("number"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.time = cursor.getLong(cursor.getColumnIndex("time"));
        entity.attribution = cursor.getString(cursor.getColumnIndex("attribution"));
        return entity;
    }

    @Override
    public final void writeInsertValues(ContentValues contentValues, Object entity) {
        RedListEntity redList = (RedListEntity) entity;
        // Inserts write the four data columns and leave _id out.
        contentValues.put("number", redList.number);
        contentValues.put("name", redList.name);
        contentValues.put("time", redList.time);
        contentValues.put("attribution", redList.attribution);
    }

    @Override
    public final void writeReplaceValues(ContentValues contentValues, Object entity) {
        RedListEntity redList = (RedListEntity) entity;
        // Replace values carry nothing but _id.
        contentValues.put("_id", redList._id);
    }

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.TPSAFE;
    }

    @Override
    public final void writeUpdateValues(ContentValues contentValues, Object entity) {
        RedListEntity redList = (RedListEntity) entity;
        contentValues.put("number", redList.number);
        contentValues.put("name", redList.name);
        contentValues.put("time", redList.time);
        contentValues.put("attribution", redList.attribution);
    }

    private RedListDao() {

    }

    public static RedListDao getInstance() {
        if (instance == null) {
            instance = new RedListDao();
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "redlist";
    }

    @Override
    public final void defineColumns(List columns) {
        // UNIQUE on number allows at most one row per phone number in this table.
        columns.add(new ColumnDefinition("number", "VARCHAR UNIQUE"));
        columns.add(new ColumnDefinition("name", "VARCHAR"));
        columns.add(new ColumnDefinition("time", "LONG"));
        columns.add(new ColumnDefinition("attribution", "VARCHAR"));
    }

    @Override
    public final void addColumns(List columns, int oldVersion, int newVersion) {
        // Delegates unchanged, so a version change adds no redlist-specific columns.
        super.addColumns(columns, oldVersion, newVersion);
    }

    /**
     * Matches number equal to arguments[0], so an empty argument array throws
     * ArrayIndexOutOfBoundsException. With null bind arguments, the value has to be embedded in
     * the SQL by whereText.
     */
    @Override
    public final Cursor queryCursor(SqlDatabase database, String... arguments) {
        //arguments[0]的值为被查询的手机号码
        return database.rawQuery(QueryBuilder.newQuery(this)
                .whereText("number", "=", arguments[0])
                .sql.toString(), (String[]) null);
    }
}

/*
 * Maps rows of the blacklist table to and from BlackListEntity objects for a BaseDao that does the
 * SQL work. The base class calls readRow to build an entity from each cursor row, and the three
 * write methods to fill ContentValues for insert, replace and update. It also calls defineColumns
 * to build the schema and queryCursor to look up rows by phone number. Callers reach it through
 * one lazily created shared instance, and the table belongs to the database named by
 * DbConfig.TPSAFE.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

import java.util.List;

public final class BlackListDao extends BaseDao {
    /**
     * Built by the first getInstance call and then held in this static field for the life of the
     * process.
     */
    private static BlackListDao instance;

    @Override
    public final Object readRow(Cursor cursor) {
        BlackListEntity entity = new BlackListEntity();
        // _id is not declared in defineColumns, so whatever query feeds this cursor must still
        // return an _id column next to the four data columns.
        entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
        entity.number = cursor.getString(cursor.getColumnIndex("number"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.time = cursor.getLong(cursor.getColumnIndex("time"));
        entity.attribution = cursor.getString(cursor.getColumnIndex("attribution"));
        return entity;
    }

    @Override
    public final void writeInsertValues(ContentValues contentValues, Object entity) {
        BlackListEntity blackList = (BlackListEntity) entity;
        // Insert values hold only the four data columns and never _id.
        contentValues.put("number", blackList.number);
        contentValues.put("name", blackList.name);
        contentValues.put("time", blackList.time);
        contentValues.put("attribution", blackList.attribution);
    }

    @Override
    public final void writeReplaceValues(ContentValues contentValues, Object entity) {
        BlackListEntity blackList = (BlackListEntity) entity;
        // Replace values hold only _id, unlike insert and update, which hold the four data
        // columns.
        contentValues.put("_id", blackList._id);
    }

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.TPSAFE;
    }

    @Override
    public final void writeUpdateValues(ContentValues contentValues, Object entity) {
        BlackListEntity blackList = (BlackListEntity) entity;
        contentValues.put("number", blackList.number);
        contentValues.put("name", blackList.name);
        contentValues.put("time", blackList.time);
        contentValues.put("attribution", blackList.attribution);
    }

    public static BlackListDao getInstance() {
        if (instance == null) {
            instance = new BlackListDao();
        }
        return instance;
    }

    private BlackListDao() {

    }

    @Override
    public final String getTableName() {
        return "blacklist";
    }

    @Override
    public final void defineColumns(List columns) {
        // The UNIQUE constraint means the table can hold at most one row per number.
        columns.add(new ColumnDefinition("number", "VARCHAR UNIQUE"));
        columns.add(new ColumnDefinition("name", "VARCHAR"));
        columns.add(new ColumnDefinition("time", "LONG"));
        columns.add(new ColumnDefinition("attribution", "VARCHAR"));
    }

    @Override
    public final void addColumns(List columns, int oldVersion, int newVersion) {
        // Passes straight to the base class, so this table adds no columns of its own on a version
        // change.
        super.addColumns(columns, oldVersion, newVersion);
    }

    /**
     * Filters on number equal to arguments[0], so a call with no arguments throws
     * ArrayIndexOutOfBoundsException. The bind array is null, so whereText must put the value into
     * the SQL text itself.
     */
    @Override
    public final Cursor queryCursor(SqlDatabase database, String... arguments) {
        //arguments[0]的值为被查询的手机号码
        return database.rawQuery(QueryBuilder.newQuery(this)
                .whereText("number", "=", arguments[0])
                .sql.toString(), (String[]) null);
    }
}

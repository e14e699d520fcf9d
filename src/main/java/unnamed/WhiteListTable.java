/*
 * Maps WhiteListEntity objects to rows in the "whitelist" table of the TPSAFE database, where each
 * row holds a number, name, time and attribution. The base class calls these overrides to build
 * the schema, read rows and fill values for insert, replace and update. queryCursor looks up a row
 * by its number. Callers share one lazily created instance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.List;

public final class WhiteListTable extends BaseDao {

    private static WhiteListTable instance;

    @Override
    public DatabaseConfig getConfig() {
        return DbConfig.TPSAFE;
    }

    private WhiteListTable() {
    }

    public static WhiteListTable getInstance() {
        if (instance == null) {
            instance = new WhiteListTable();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return "whitelist";
    }

    @Override
    public void defineColumns(List columns) {
        // The number column is declared UNIQUE, so two rows cannot hold the same number.
        columns.add(new ColumnDefinition("number", "VARCHAR UNIQUE"));
        columns.add(new ColumnDefinition("name", "VARCHAR"));
        columns.add(new ColumnDefinition("time", "LONG"));
        columns.add(new ColumnDefinition("attribution", "VARCHAR"));
    }

    @Override
    public Cursor queryCursor(SqlDatabase db, String... params) {
        // Only params[0] is used as the number to match; an empty params array throws
        // ArrayIndexOutOfBoundsException. The number is put into the SQL text itself, which is why
        // no bind arguments are passed.
        return db.rawQuery(QueryBuilder.newQuery(this).whereText("number", "=", params[0]).sql.toString(), null);
    }

    @Override
    public Object readRow(Cursor cursor) {
        WhiteListEntity entity = new WhiteListEntity();
        entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
        entity.number = cursor.getString(cursor.getColumnIndex("number"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.time = cursor.getLong(cursor.getColumnIndex("time"));
        entity.attribution = cursor.getString(cursor.getColumnIndex("attribution"));
        return entity;
    }

    @Override
    public void writeInsertValues(ContentValues values, Object value) {
        WhiteListEntity entity = (WhiteListEntity) value;
        values.put("number", entity.number);
        values.put("name", entity.name);
        values.put("time", entity.time);
        values.put("attribution", entity.attribution);
    }

    @Override
    public void writeReplaceValues(ContentValues values, Object value) {
        // A replace supplies only the row id from the entity's _id.
        values.put("_id", ((WhiteListEntity) value)._id);
    }

    @Override
    public void writeUpdateValues(ContentValues values, Object value) {
        // An update writes the same four columns as an insert, so it overwrites every data column
        // and leaves _id alone.
        WhiteListEntity entity = (WhiteListEntity) value;
        values.put("number", entity.number);
        values.put("name", entity.name);
        values.put("time", entity.time);
        values.put("attribution", entity.attribution);
    }

    @Override
    public void addColumns(List columns, int oldVersion, int newVersion) {
        // This override only delegates to the base class, adding no columns for any version
        // change.
        super.addColumns(columns, oldVersion, newVersion);
    }

}

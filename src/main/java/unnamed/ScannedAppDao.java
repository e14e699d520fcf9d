/*
 * Singleton DAO over the av_scanned table in the default database. Each row is one VirusAppEntity
 * per fast MD5, with its flag, app name and full md5. queryCursor looks up a row by fastMd5, and
 * writeReplaceValues writes nothing. AntivirusDbUpgrader drops this table when upgrading from
 * version 1 or earlier.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;

import java.util.List;

public final class ScannedAppDao extends BaseDao {

    private static ScannedAppDao instance;

    @Override
    public final Object readRow(Cursor cursor) {
        VirusAppEntity entity = new VirusAppEntity();

        // Only these four columns are read; every other entity field keeps its default value.
        entity.flag = cursor.getInt(cursor.getColumnIndex("flag"));
        entity.appName = cursor.getString(cursor.getColumnIndex("appName"));
        entity.md5 = cursor.getString(cursor.getColumnIndex("md5"));
        entity.fastMd5 = cursor.getString(cursor.getColumnIndex("fastMd5"));

        return entity;
    }

    @Override
    public final void writeInsertValues(ContentValues values, Object entity) {
        VirusAppEntity e = (VirusAppEntity) entity;

        values.put("flag", e.flag);
        values.put("appName", e.appName);
        values.put("md5", e.md5);
        values.put("fastMd5", e.fastMd5);
    }

    @Override
    public final void writeReplaceValues(ContentValues values, Object entity) {
    }

    private ScannedAppDao() {
    }

    public static ScannedAppDao getInstance() {
        if (instance == null) {
            instance = new ScannedAppDao();
        }
        return instance;
    }

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.DEFAULT;
    }

    @Override
    public final String getTableName() {
        return "av_scanned";
    }

    @Override
    public final void defineColumns(List columns) {
        columns.add(new ColumnDefinition("flag", "INTEGER"));
        columns.add(new ColumnDefinition("appName", "TEXT"));
        columns.add(new ColumnDefinition("md5", "TEXT"));
        // fastMd5 is NOT NULL UNIQUE, so a second row with the same fast MD5 violates the
        // constraint.
        columns.add(new ColumnDefinition("fastMd5", "TEXT NOT NULL UNIQUE"));
    }

    @Override
    public final Cursor queryCursor(SqlDatabase db, String... params) {
        // params[0] is the fast MD5. Because that column is unique, the cursor holds at most one
        // row.
        String sql = QueryBuilder.newQuery(this).whereText("fastMd5", "=", params[0]).sql.toString();
        return db.rawQuery(sql, null);
    }

}

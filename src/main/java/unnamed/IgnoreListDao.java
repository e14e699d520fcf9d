/*
 * Singleton DAO over the av_ignore table in the default database, storing ignored apps and APK
 * files as VirusFileEntity rows. The isFile column separates the two kinds: hasPackage matches a
 * pkgName row with isFile 0, and hasApkPath matches an apkPath row with isFile 1. queryCursor
 * picks its lookup column from whether its first parameter is empty. Both check methods create the
 * table if needed and open the database, and the finally block closes it on every path.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;

import java.util.List;

public final class IgnoreListDao extends BaseDao {

    private static IgnoreListDao instance;

    @Override
    public final Object readRow(Cursor cursor) {
        VirusFileEntity file = new VirusFileEntity();

        // Entity fields map to columns crosswise: size comes from time, isDirectory from isFile,
        // name from apkPath, path from pkgName and md5 from appName. writeInsertValues uses the
        // same mapping, so an inserted entity reads back with the same values.
        file.size = cursor.getLong(cursor.getColumnIndex("time"));
        file.isDirectory = cursor.getInt(cursor.getColumnIndex("isFile")) != 0;
        file.name = cursor.getString(cursor.getColumnIndex("apkPath"));
        file.path = cursor.getString(cursor.getColumnIndex("pkgName"));
        file.md5 = cursor.getString(cursor.getColumnIndex("appName"));

        return file;
    }

    @Override
    public final void writeInsertValues(ContentValues values, Object entity) {
        VirusFileEntity e = (VirusFileEntity) entity;

        values.put("isFile", e.isDirectory ? 1 : 0);
        values.put("apkPath", e.name);
        values.put("pkgName", e.path);
        values.put("appName", e.md5);
        values.put("time", e.size);
    }

    @Override
    public final void writeReplaceValues(ContentValues values, Object entity) {
        VirusFileEntity e = (VirusFileEntity) entity;

        // A replace writes only one identifying column: apkPath when the entity is a file entry
        // (isDirectory true), otherwise pkgName.
        if (e.isDirectory) {
            values.put("apkPath", e.name);
        } else {
            values.put("pkgName", e.path);
        }
    }

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.DEFAULT;
    }

    private IgnoreListDao() {
    }

    /**
     * Created on the first call and shared by every later caller.
     */
    public static IgnoreListDao getInstance() {
        if (instance == null) {
            instance = new IgnoreListDao();
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "av_ignore";
    }

    @Override
    public final void defineColumns(List columns) {
        // pkgName is NOT NULL UNIQUE, so every row, file entries included, needs a distinct
        // non-null path value.
        columns.add(new ColumnDefinition("pkgName", "TEXT NOT NULL UNIQUE"));
        columns.add(new ColumnDefinition("appName", "TEXT"));
        columns.add(new ColumnDefinition("apkPath", "TEXT"));
        columns.add(new ColumnDefinition("time", "LONG"));
        columns.add(new ColumnDefinition("isFile", "INTEGER"));
    }

    public final boolean hasPackage(String pkgName) {
        try {
            // The table is created before the query, so the lookup also works on a fresh database.
            // Any exception is printed, and the method falls through to false.
            createTableIfNeeded();
            database.open();
            QueryBuilder builder = QueryBuilder.newQuery(this);
            builder.whereText("pkgName", "=", pkgName);
            builder.andNumber("isFile", "=", 0L);
            String sql = builder.sql.toString();
            Cursor cursor = database.rawQuery(sql, null);
            // A null cursor counts as not found.
            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            return exists;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }

        return false;
    }

    public final boolean hasApkPath(String apkPath) {
        try {
            createTableIfNeeded();
            database.open();
            QueryBuilder builder = QueryBuilder.newQuery(this);
            builder.whereText("apkPath", "=", apkPath);
            builder.andNumber("isFile", "=", 1L);
            String sql = builder.sql.toString();
            Cursor cursor = database.rawQuery(sql, null);
            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            return exists;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }

        return false;
    }

    @Override
    public final Cursor queryCursor(SqlDatabase sqlDatabase, String... params) {
        // params needs at least two entries. If EmptyChecks treats the first one as empty, the
        // second is matched against pkgName; otherwise the first is matched against apkPath.
        // Unlike the has methods, this query does not filter on isFile.
        String key = params[0];
        String value = params[1];
        String col;
        if (EmptyChecks.isEmptyText(key)) {
            col = "pkgName";
            key = value;
        } else {
            col = "apkPath";
        }
        String sql = QueryBuilder.newQuery(this).whereText(col, "=", key).sql.toString();
        return sqlDatabase.rawQuery(sql, null);
    }

}

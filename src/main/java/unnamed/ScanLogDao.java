/*
 * Singleton DAO over the av_logs table in the default database. Each row is one VirusLogEntity
 * with a time, a type, a result, five integer category columns and a text detail. readRow and
 * writeInsertValues use the same field-to-column mapping, so an inserted entity reads back
 * unchanged, while a replace writes only the time.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;

import java.util.List;

public final class ScanLogDao extends BaseDao {

    private static ScanLogDao instance;

    @Override
    public final Object readRow(Cursor cursor) {
        VirusLogEntity entity = new VirusLogEntity();

        entity.time = cursor.getLong(cursor.getColumnIndex("time"));
        entity.type = cursor.getInt(cursor.getColumnIndex("type"));
        entity.result = cursor.getInt(cursor.getColumnIndex("result"));
        entity.virus = cursor.getInt(cursor.getColumnIndex("virus"));
        entity.danger = cursor.getInt(cursor.getColumnIndex("danger"));
        entity.pseudo = cursor.getInt(cursor.getColumnIndex("pseudo"));
        entity.suspect = cursor.getInt(cursor.getColumnIndex("suspect"));
        entity.whitelist = cursor.getInt(cursor.getColumnIndex("whitelist"));
        // detail is stored in the fileName column, not in a column of its own name.
        entity.detail = cursor.getString(cursor.getColumnIndex("fileName"));

        return entity;
    }

    @Override
    public final void writeInsertValues(ContentValues values, Object entity) {
        VirusLogEntity e = (VirusLogEntity) entity;

        values.put("time", e.time);
        values.put("type", e.type);
        values.put("result", e.result);
        values.put("pseudo", e.pseudo);
        values.put("suspect", e.suspect);
        values.put("whitelist", e.whitelist);
        values.put("virus", e.virus);
        values.put("danger", e.danger);
        values.put("fileName", e.detail);
    }

    @Override
    public final void writeReplaceValues(ContentValues values, Object entity) {
        VirusLogEntity e = (VirusLogEntity) entity;
        // A replace updates only the time column; every other field of the entity is ignored.
        values.put("time", e.time);
    }

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.DEFAULT;
    }

    private ScanLogDao() {
    }

    public static ScanLogDao getInstance() {
        // Created on the first call and shared by every later caller.
        if (instance == null) {
            instance = new ScanLogDao();
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "av_logs";
    }

    @Override
    public final void defineColumns(List columns) {
        // None of these columns is declared UNIQUE, so entries with equal times are kept as
        // separate rows.
        columns.add(new ColumnDefinition("time", "LONG"));
        columns.add(new ColumnDefinition("type", "INTEGER"));
        columns.add(new ColumnDefinition("virus", "INTEGER"));
        columns.add(new ColumnDefinition("danger", "INTEGER"));
        columns.add(new ColumnDefinition("result", "INTEGER"));
        columns.add(new ColumnDefinition("suspect", "INTEGER"));
        columns.add(new ColumnDefinition("whitelist", "INTEGER"));
        columns.add(new ColumnDefinition("pseudo", "INTEGER"));
        columns.add(new ColumnDefinition("fileName", "TEXT"));
    }

}

/*
 * Singleton data-access object for the "keyword" table in the TPSAFE database config, holding a
 * single keyword column. Insert, update and replace all write that one value from a KeywordEntity.
 * Lookups match a keyword exactly, and readRow turns each row back into an entity.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity;

import java.util.List;

public final class KeywordDao extends BaseDao {
    private static KeywordDao instance;

    private KeywordDao() {
    }

    @Override
    public final String getTableName() {
        return "keyword";
    }

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.TPSAFE;
    }

    @Override
    public final void defineColumns(List columns) {
        // The UNIQUE constraint means no two rows can hold the same keyword text.
        columns.add(new ColumnDefinition("keyword", "VARCHAR UNIQUE"));
    }

    @Override
    public final void writeInsertValues(ContentValues values, Object item) {
        KeywordEntity entity = (KeywordEntity) item;
        values.put("keyword", entity.keyword);
    }

    @Override
    public final void writeUpdateValues(ContentValues values, Object item) {
        KeywordEntity entity = (KeywordEntity) item;
        values.put("keyword", entity.keyword);
    }

    @Override
    public final void writeReplaceValues(ContentValues values, Object item) {
        KeywordEntity entity = (KeywordEntity) item;
        values.put("keyword", entity.keyword);
    }

    @Override
    public final Cursor queryCursor(SqlDatabase database, String... args) {
        // Only args[0] is used, so callers must pass at least one argument. The value goes into
        // the SQL text through whereText, and no selection arguments are bound.
        QueryBuilder query = QueryBuilder.newQuery(this).whereText("keyword", "=", args[0]);
        return database.rawQuery(query.sql.toString(), (String[]) null);
    }

    /**
     * Created lazily on the first call, with no locking.
     */
    public static KeywordDao getInstance() {
        if (instance == null) {
            instance = new KeywordDao();
        }

        return instance;
    }

    @Override
    public final Object readRow(Cursor cursor) {
        KeywordEntity entity = new KeywordEntity();
        // Reads the keyword by column name and returns a new KeywordEntity holding only that
        // field.
        entity.keyword = cursor.getString(cursor.getColumnIndex("keyword"));
        return entity;
    }
}

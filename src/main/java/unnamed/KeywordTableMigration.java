/*
 * Migration for the keyword table. On a downgrade call with version 2, it copies each keyword row
 * from this database's keyword table into KeywordDao, then drops the table. Other versions leave
 * the table untouched, and table creation defers to BaseTable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity;

public final class KeywordTableMigration extends BaseTable {

    public static KeywordTableMigration instance;
    private final String tableName = "keyword";
    private final String columnName = "keyword";

    @Override
    public final void onCreateTable(SQLiteDatabase database) {
        super.onCreateTable(database);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int version) {
        if (version == 2) {
            // Moves the keywords of the old table into the keyword DAO, then drops the old table
            Cursor cursor = database.query(this.tableName, null, null, null, null, null, null);
            // When the query returns no rows or a null cursor, nothing is copied and the table is
            // not dropped.
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    KeywordEntity entity = new KeywordEntity();
                    entity.keyword = cursor.getString(cursor.getColumnIndex(this.columnName));
                    KeywordDao.getInstance().insert(entity);
                }

                // The cursor is closed after the last row is copied and before the DROP runs.
                cursor.close();
                database.execSQL("DROP TABLE " + this.tableName);
            }
        }

    }
}

/*
 * Copies rows from an older blacklist layout, with columns phone_number, display_name and
 * date_time, into the table kept by BlackListDao. It then drops the old table. The copy runs only
 * in onDowngrade, and only when the old version is 2. TpSafeModule creates the shared instance and
 * registers it.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

/**
 * 兼容旧版黑名单数据库的表结构迁移类
 */
public final class LegacyBlackListMigrator extends BaseTable {

    /**
     * Assigned by TpSafeModule.initialize if still null, which then calls register on it.
     */
    public static LegacyBlackListMigrator instance;

    private final String tableName = "blacklist";
    private final String numberColumn = "phone_number";
    private final String nameColumn = "display_name";
    private final String timeColumn = "date_time";
    private final String attributionColumn = "attribution";

    public LegacyBlackListMigrator() {

    }

    @Override
    public final void onCreateTable(SQLiteDatabase database) {
        super.onCreateTable(database);

    }

    /**
     * 先将旧表数据读取出来重新添加到黑名单表，然后将旧表删除
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion == 2) {
            Cursor cursor = db.query(tableName, null, null, null, null, null, null);
            // A missing or empty table returns early, so neither the copy nor the DROP runs.
            if (cursor == null || cursor.getCount() == 0) {
                return;
            }
            while (cursor.moveToNext()) {
                BlackListEntity blackList = new BlackListEntity();
                blackList.number = cursor.getString(cursor.getColumnIndex(numberColumn));
                blackList.name = cursor.getString(cursor.getColumnIndex(nameColumn));
                blackList.time = cursor.getLong(cursor.getColumnIndex(timeColumn));
                blackList.attribution = cursor.getString(cursor.getColumnIndex(attributionColumn));
                // Rows are inserted one at a time through BlackListDao, so its UNIQUE number
                // column decides what happens to numbers that repeat.
                BlackListDao.getInstance().insert(blackList);
            }
            cursor.close();
            db.execSQL("DROP TABLE " + tableName);
        }
    }
}

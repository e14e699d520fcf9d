/*
 * Moves blocked-call rows from the call_spam table into spam_call through SpamCallDao, then drops
 * call_spam. It runs only from onDowngrade when the old version is 2; table creation is left to
 * the base class.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;

public final class SpamCallTableMigration extends BaseTable {

    public static SpamCallTableMigration INSTANCE;
    /**
     * Column names of the old table, which differ from spam_call's (phone_number, display_name,
     * date_time).
     */
    private final String oldTableName;
    private final String readStateColumn;
    private final String attributionColumn;
    private final String dateTimeColumn;
    private final String blockReasonColumn;
    private final String localColumn;
    private final String phoneNumberColumn;
    private final String displayNameColumn;


    public SpamCallTableMigration() {
        this.oldTableName = "call_spam";
        this.readStateColumn = "read_state";
        this.attributionColumn = "attribution";
        this.dateTimeColumn = "date_time";
        this.blockReasonColumn = "block_reason";
        this.localColumn = "local";
        this.phoneNumberColumn = "phone_number";
        this.displayNameColumn = "display_name";
    }

    @Override
    public void onCreateTable(SQLiteDatabase db) {
        //创建新的数据库表
        super.onCreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion == 2) {
            /**
             * 读取旧表数据并写入新表
             */
            Cursor cur = db.query(oldTableName, null, null, null, null, null, null);
            // A null or empty cursor skips both the copy and the drop, so an empty call_spam table
            // stays in place.
            if (cur != null && cur.getCount() != 0) {
                while (cur.moveToNext()) {
                    SpamCallEntity entity = new SpamCallEntity();
                    entity.number = cur.getString(cur.getColumnIndex(phoneNumberColumn));
                    // The old table's block reason is not read; every copied row is recorded as
                    // SMART.
                    entity.block_reason = Rule.SMART;
                    entity.name = cur.getString(cur.getColumnIndex(displayNameColumn));
                    entity.time = cur.getLong(cur.getColumnIndex(dateTimeColumn));
                    entity.attribution = cur.getString(cur.getColumnIndex(attributionColumn));
                    // local is not copied.
                    entity.readState = cur.getInt(cur.getColumnIndex(readStateColumn));
                    // Each row is inserted on its own through the DAO singleton, with a fresh
                    // entity per row.
                    SpamCallDao.getInstance().insert(entity);
                }
                cur.close();
                //删除旧表
                db.execSQL("DROP TABLE " + oldTableName);
            }
        }
    }
}

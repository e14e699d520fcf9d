/*
 * During onDowngrade from version 2, copies each row of the old whitelist layout (phone_number,
 * display_name, date_time, attribution) into a WhiteListEntity. It then inserts the entity through
 * WhiteListTable and drops the old table.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

public final class WhiteListMigration extends BaseTable {
    public static WhiteListMigration instance;
    private final String tableName = "whitelist";
    private final String phoneNumberColumn = "phone_number";
    private final String displayNameColumn = "display_name";
    private final String dateTimeColumn = "date_time";
    private final String attributionColumn = "attribution";

    public WhiteListMigration() {
    }

    @Override
    public void onCreateTable(SQLiteDatabase db) {
        // This override adds nothing to the base behaviour.
        super.onCreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion) {
        // Any old version other than 2 makes this method do nothing.
        if (oldVersion == 2) {
            // Moves rows of the old whitelist layout into the new table, then drops the old table
            Cursor cursor = db.query(tableName, null, null, null, null, null, null);
            // If the cursor is null or the old table is empty, nothing is copied and the table is
            // not dropped.
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    WhiteListEntity entity = new WhiteListEntity();
                    entity.number = cursor.getString(cursor.getColumnIndex(phoneNumberColumn));
                    entity.name = cursor.getString(cursor.getColumnIndex(displayNameColumn));
                    entity.time = cursor.getLong(cursor.getColumnIndex(dateTimeColumn));
                    entity.attribution = cursor.getString(cursor.getColumnIndex(attributionColumn));
                    WhiteListTable.getInstance().insert(entity);
                }
                cursor.close();
                // The drop runs only after every row has been inserted, so the copy finishes
                // before the source is removed.
                db.execSQL("DROP TABLE " + tableName);
            }
        }
    }

}

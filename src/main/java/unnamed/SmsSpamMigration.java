/*
 * Copies every row of the old sms_spam table into SpamSmsDao when the database downgrade is called
 * with version 2, then drops the old table.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;

public final class SmsSpamMigration extends BaseTable
{
  public static SmsSpamMigration instance;

  private final String tableName = "sms_spam";

  private final String phoneNumberColumn = "phone_number";

  private final String bodyColumn = "body";

  private final String displayNameColumn = "display_name";

  private final String dateColumn = "date_time";

  private final String blockReasonColumn = "block_reason";

  private final String readStateColumn = "read_state";

  @Override
  public final void onCreateTable(SQLiteDatabase database)
  {
    super.onCreateTable(database);
  }

  @Override
  public final void onDowngrade(SQLiteDatabase database, int version)
  {
    // Any version other than 2 does nothing.
    if (version == 2) {
      Cursor cursor = database.query("sms_spam", null, null, null, null, null, null);
      // A null cursor or an empty table is neither copied nor dropped.
      if ((cursor != null) && (cursor.getCount() != 0)) {
        while (cursor.moveToNext()) {
          SpamSmsEntity entity = new SpamSmsEntity();
          entity.address = cursor.getString(cursor.getColumnIndex("phone_number"));
          entity.body = cursor.getString(cursor.getColumnIndex("body"));
          entity.date = cursor.getLong(cursor.getColumnIndex("date_time"));
          entity.name = cursor.getString(cursor.getColumnIndex("display_name"));
          entity.readState = cursor.getInt(cursor.getColumnIndex("read_state"));
          // The old block_reason column is not read, so every migrated row is tagged SMART.
          entity.block_reason = Rule.SMART;
          SpamSmsDao.getInstance().insert(entity);
        }
        cursor.close();
        // The drop runs only after every row has been inserted, so an exception during the copy
        // leaves the old table in place.
        database.execSQL("DROP TABLE sms_spam");
      }
    }
  }
}

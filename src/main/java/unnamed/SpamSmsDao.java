/*
 * Stores blocked messages in the spam_sms table of the TPSAFE database, through a lazily created
 * singleton. The base class drives insert, replace and update through the write*Values hooks and
 * reads rows through readRow. Both query methods create the table if needed, open the database
 * themselves and close it in finally. Every row, in all paths, is mapped by cursorToEntity.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.base.model.Model;
import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;
import com.soldabex.safe.module.tpsafe.model.interfaces.ITpConfig;

import java.util.ArrayList;
import java.util.List;

public final class SpamSmsDao extends BaseDao implements Model
{
  private static SpamSmsDao instance;

  private SpamSmsDao()
  {
  }

  public static SpamSmsDao getInstance()
  {
    if (instance == null)
      instance = new SpamSmsDao();
    return instance;
  }

  @Override
  public final String getTableName()
  {
    return "spam_sms";
  }

  @Override
  public final void defineColumns(List columns)
  {
    // These names must match those used in writeInsertValues and cursorToEntity.
    columns.add(new ColumnDefinition("address", "VARCHAR"));
    columns.add(new ColumnDefinition("body", "VARCHAR"));
    columns.add(new ColumnDefinition("name", "VARCHAR"));
    columns.add(new ColumnDefinition("date", "LONG"));
    columns.add(new ColumnDefinition("block_reason", "INTEGER"));
    columns.add(new ColumnDefinition("read_state", "INTEGER"));
  }

  @Override
  public final DatabaseConfig getConfig()
  {
    return DbConfig.TPSAFE;
  }

  @Override
  public final Object readRow(Cursor cursor)
  {
    return cursorToEntity(cursor);
  }

  @Override
  public final void writeInsertValues(ContentValues values, Object object) {
    SpamSmsEntity entity = (SpamSmsEntity)object;
    values.put("address", entity.address);
    values.put("body", entity.body);
    values.put("name", entity.name);
    values.put("date", Long.valueOf(entity.date));
    // Stores the enum ordinal, so reordering the Rule constants changes the meaning of rows
    // already stored; Rule.getValue maps it back on read.
    values.put("block_reason", Integer.valueOf(entity.block_reason.ordinal()));
    values.put("read_state", Integer.valueOf(entity.readState));
  }

  @Override
  public final void writeReplaceValues(ContentValues values, Object object) {
    // A replace writes only the row id.
    values.put("_id", Integer.valueOf(((SpamSmsEntity)object)._id));
  }

  @Override
  public final void writeUpdateValues(ContentValues values, Object object)
  {
    // Every update marks the record as read (1), whatever the entity holds.
    values.put("read_state", Integer.valueOf(1));
  }

  private static SpamSmsEntity cursorToEntity(Cursor cursor) {
    SpamSmsEntity entity = new SpamSmsEntity();
    entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
    entity.address = cursor.getString(cursor.getColumnIndex("address"));
    entity.body = cursor.getString(cursor.getColumnIndex("body"));
    entity.name = cursor.getString(cursor.getColumnIndex("name"));
    entity.date = cursor.getLong(cursor.getColumnIndex("date"));
    entity.block_reason = Rule.getValue(cursor.getInt(cursor.getColumnIndex("block_reason")));
    entity.readState = cursor.getInt(cursor.getColumnIndex("read_state"));
    return entity;
  }

  public final List<SpamSmsEntity> queryByValidity(ITpConfig.InterceptLogValidity validity) {
    createTableIfNeeded();
    ArrayList<SpamSmsEntity> list = new ArrayList<>();
    SqlDatabase database = DatabaseFactory.getDatabase(DbConfig.TPSAFE);
    database.open();
    try
    {
      Cursor cursor;
      // For validity other than PERPETUAL, a month counts as 30 days; for example, 3 months keeps
      // rows dated after now minus 3*30*24*60*60*1000 = 7,776,000,000 ms. PERPETUAL returns every
      // row, newest first.
      if (validity != ITpConfig.InterceptLogValidity.PERPETUAL)
        cursor = database.rawQuery("select * from spam_sms where date >= ? order by date desc", new String[] { String.valueOf(System.currentTimeMillis() - validity.getMonth() * 30 * 24 * 60 * 60 * 1000L) });
      else {
        cursor = database.rawQuery("select * from spam_sms order by date desc", null);
      }

      if (cursor != null) {
        while (cursor.moveToNext()) {
          list.add(cursorToEntity(cursor));
        }
        cursor.close();
      }
    } catch (Exception e) {
      // Errors are printed and swallowed, and the caller gets the rows read before the failure,
      // possibly none.
      e.printStackTrace();
    } finally {
      database.close();
    }

    return list;
  }

  public final List<SpamSmsEntity> queryByReadState(int readState) {
    createTableIfNeeded();
    ArrayList<SpamSmsEntity> list = new ArrayList<>();
    SqlDatabase database = DatabaseFactory.getDatabase(DbConfig.TPSAFE);
    database.open();
    try {
      // Read state 0 means unread and 1 means read, as set by onBlocked and writeUpdateValues.
      Cursor cursor = database.rawQuery("select * from spam_sms where read_state = ? ", new String[] { String.valueOf(readState) });
      if (cursor != null) {
        while (cursor.moveToNext()) {
          list.add(cursorToEntity(cursor));
        }
        cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.close();
    }

    return list;
  }
}

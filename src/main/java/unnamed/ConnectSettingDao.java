/*
 * Stores per-connection permission flags in a SQLite table on the DbConfig.DEFAULT database, one
 * table per signed-in user. The table name is the fixed prefix plus the user's own phone from
 * HeartPreferences, so switching accounts switches tables. createTableIfNeeded, writeInsertValues
 * and parseEntity must all agree on the seven column names, and parseEntity also reads the _id
 * column. Five boolean flags are stored as INTEGER 1 or 0. findEntity creates the table on first
 * use and returns the first row matching an owner and follower phone pair.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;

import java.util.ArrayList;
import java.util.List;

public final class ConnectSettingDao extends BaseDao {
    /**
     * Only a prefix; getTableName appends the current user's phone.
     */
    private final String tableBase = "connect_setting_permission";

    public ConnectSettingDao() {
    }

    public static ConnectSettingDao instance;

    /**
     * The database is opened before the existence check, and the finally block closes it even on
     * the early return.
     */
    @Override
    public final void createTableIfNeeded() {
        try {
            database = DatabaseFactory.getDatabase(DbConfig.DEFAULT);
            database.open();
            if (database.tableExists(getTableName())) {
                return;
            }
            // Columns are only defined when the table is missing, so adding a column here does not
            // alter a table that already exists.
            List<ColumnDefinition>  list = new ArrayList<>();
            defineColumns(list);
            database.createTable(getTableName(), list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }

    @Override
    public final String getTableName() {
        // Read on every call, so a self phone of "123" gives "connect_setting_permission123", and
        // a change of account yields a different table.
        return tableBase + HeartPreferences.getInstance().getSelfPhone();
    }

    @Override
    public final void defineColumns(List list) {
        // These names must match the keys in writeInsertValues and parseEntity exactly, including
        // the lowercase f in isfraudReminderWait.
        list.add(new ColumnDefinition("phone", "VARCHAR"));
        list.add(new ColumnDefinition("follow_phone", "VARCHAR"));
        list.add(new ColumnDefinition("isfraudReminderWait", "INTEGER"));
        list.add(new ColumnDefinition("isKnowNetWait", "INTEGER"));
        list.add(new ColumnDefinition("isHelpArrangeNetWait", "INTEGER"));
        list.add(new ColumnDefinition("isSeeLocationWait", "INTEGER"));
        list.add(new ColumnDefinition("isSeeTrafficWait", "INTEGER"));
    }

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.DEFAULT;
    }

    @Override
    public final void writeInsertValues(ContentValues values, Object obj) {
        final ConnectSettingEntity bean = (ConnectSettingEntity) obj;
        values.put("phone", bean.phone);
        values.put("follow_phone", bean.followPhone);
        // Booleans become 1 or 0 because the columns are INTEGER.
        values.put("isfraudReminderWait", bean.fraudReminderWait ? 1 : 0);
        values.put("isKnowNetWait", bean.knowNetWait ? 1 : 0);
        values.put("isHelpArrangeNetWait", bean.helpArrangeNetWait ? 1 : 0);
        values.put("isSeeLocationWait", bean.seeLocationWait ? 1 : 0);
        values.put("isSeeTrafficWait", bean.seeTrafficWait ? 1 : 0);
    }

    @Override
    public final void writeReplaceValues(ContentValues values, Object obj) {
        final ConnectSettingEntity bean = (ConnectSettingEntity) obj;
        // Only the row id is written for replace; the permission columns are not part of these
        // values.
        values.put("_id", bean.rowId);
    }

    @Override
    public final Object readRow(Cursor cursor) {
        return parseEntity(cursor);
    }

    private static ConnectSettingEntity parseEntity(Cursor cursor) {
        ConnectSettingEntity bean = new ConnectSettingEntity();
        bean.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
        bean.phone = cursor.getString(cursor.getColumnIndex("phone"));
        bean.followPhone = cursor.getString(cursor.getColumnIndex("follow_phone"));
        // Any stored value other than 1 reads back as false.
        bean.fraudReminderWait = cursor.getInt(cursor.getColumnIndex("isfraudReminderWait")) == 1;
        bean.knowNetWait = cursor.getInt(cursor.getColumnIndex("isKnowNetWait")) == 1;
        bean.helpArrangeNetWait = cursor.getInt(cursor.getColumnIndex("isHelpArrangeNetWait")) == 1;
        bean.seeLocationWait = cursor.getInt(cursor.getColumnIndex("isSeeLocationWait")) == 1;
        bean.seeTrafficWait = cursor.getInt(cursor.getColumnIndex("isSeeTrafficWait")) == 1;
        return bean;
    }

    /**
     * 查询单个数据
     */

    public final ConnectSettingEntity findEntity(String selfPhone, String followPhone) {
        // The caller's phone is passed in rather than read from preferences, but the table name
        // still comes from the stored self phone.
        final SqlDatabase db = DatabaseFactory.getDatabase(DbConfig.DEFAULT);
        ConnectSettingEntity bean = null;
        Cursor cursor = null;
        db.open();
        try {
            // Called inside the try, so a failure while creating the table is printed and
            // findEntity returns null.
            createTableIfNeeded();
            // Both phones are bound through ? placeholders; only the table name is concatenated
            // into the SQL.
            cursor = db.rawQuery("select * from " + getTableName() + " where phone = ?   and  follow_phone=?", new String[]{selfPhone, followPhone});
            if (cursor != null) {
                // Only the first matching row is read; with no match, or on any exception, bean
                // stays null.
                if (cursor.moveToNext()) {
                    bean = parseEntity(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return bean;
    }
}

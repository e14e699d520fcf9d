/*
 * Maps StatisticsEntity records onto the statistics table for BaseDao. It names the table and
 * database config, declares the event_id, event_time and event_count columns, turns cursor rows
 * back into entities, and fills ContentValues for insert, replace and update. findByIdAndTime adds
 * a lookup of one record by event id and time, and opens and closes the database around its own
 * query.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.common.statistics.StatisticsEntity;
import com.soldabex.safe.config.DbConfig;

import java.util.List;

public final class StatisticsDao extends BaseDao {
    /**
     * Column names used to build the query in findByIdAndTime. cursorToEntity and the value
     * writers use the same names as literals, so renaming one means renaming both.
     */
    private final String columnEventId;
    private final String columnEventTime;
    private final String columnEventCount;
    private final String columnId;
    private final String tableName;

    StatisticsDao() {
        columnEventId = "event_id";
        columnEventTime = "event_time";
        columnEventCount = "event_count";
        columnId = "_id";
        tableName = "statistics";
    }

    /**
     * Looks up each column by name, so it works with any column order, such as the one select *
     * returns.
     */
    private static StatisticsEntity cursorToEntity(Cursor cursor) {
        StatisticsEntity statisticsEntity = new StatisticsEntity();
        statisticsEntity.eventId = cursor.getString(cursor.getColumnIndex("event_id"));
        statisticsEntity.eventTime = cursor.getLong(cursor.getColumnIndex("event_time"));
        statisticsEntity.eventCount = cursor.getInt(cursor.getColumnIndex("event_count"));
        statisticsEntity._id = cursor.getInt(cursor.getColumnIndex("_id"));
        return statisticsEntity;
    }

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.DEFAULT;
    }

    @Override
    public final String getTableName() {
        return "statistics";
    }

    @Override
    public final void defineColumns(List list) {
        list.add(new ColumnDefinition("event_id", "VARCHAR"));
        list.add(new ColumnDefinition("event_time", "LONG"));
        list.add(new ColumnDefinition("event_count", "INTEGER"));
    }

    @Override
    public final Object readRow(Cursor cursor) {
        return cursorToEntity(cursor);
    }

    @Override
    public final void writeInsertValues(ContentValues contentValues, Object obj) {
        StatisticsEntity statisticsEntity = (StatisticsEntity) obj;
        contentValues.put("event_id", statisticsEntity.eventId);
        contentValues.put("event_time", Long.valueOf(statisticsEntity.eventTime));
        contentValues.put("event_count", Integer.valueOf(statisticsEntity.eventCount));
    }

    @Override
    public final void writeReplaceValues(ContentValues contentValues, Object obj) {
        // A replace row is identified by _id alone; the entity's other fields are not written
        // here.
        contentValues.put("_id", Long.valueOf(((StatisticsEntity) obj)._id));
    }

    @Override
    public final void writeUpdateValues(ContentValues contentValues, Object obj) {
        // An update writes only event_count, so the eventId and eventTime of an existing row stay
        // as they are.
        contentValues.put("event_count", Integer.valueOf(((StatisticsEntity) obj).eventCount));
    }

    public final StatisticsEntity findByIdAndTime(String eventId, long time) {
        StatisticsEntity statisticsEntity = null;
        // Called first so that the query has a table to read.
        createTableIfNeeded();
        SqlDatabase database = DatabaseFactory.getDatabase(getConfig());
        database.open();
        try {
            // Both values are bound as parameters, with time passed as its decimal string, so 1700
            // becomes "1700".
            Cursor rawQuery = database.rawQuery((new StringBuilder("select * from ").append(getTableName()).append(" where ").append(columnEventId).append(" = ? and ").append(columnEventTime).append(" = ?").toString()), new String[]{eventId, String.valueOf(time)});
            if (rawQuery != null) {
                // Only the first matching row is read; any further matches are ignored.
                if (rawQuery.moveToNext()) {
                    statisticsEntity = cursorToEntity(rawQuery);
                }
                rawQuery.close();
            }
        } catch (Exception e) {
            // Query failures are printed and give a null result, the same as no match.
            e.printStackTrace();
        } finally {
            // The database is closed on every path, including after an exception.
            database.close();
        }
        return statisticsEntity;
    }
}

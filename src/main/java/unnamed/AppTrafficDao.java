/*
 * Stores per-app traffic rows (package name, mobile bytes, time) in the app_flow_event table of
 * the TRAFFIC database through a singleton BaseDao subclass. The overrides give BaseDao the table
 * name, the column list, the insert values, the raw-query execution and the row mapping back into
 * TrafficRecord. queryRecordsByTime builds a time-range SELECT with QueryBuilder and passes the
 * finished SQL string to queryList.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;

import java.util.List;

public final class AppTrafficDao extends BaseDao {
    private static AppTrafficDao instance;

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.TRAFFIC;
    }

    @Override
    public final void writeInsertValues(ContentValues contentValues, Object obj) {
        TrafficRecord trafficRecord = (TrafficRecord) obj;
        contentValues.put("pkgName", trafficRecord.pkgName);
        contentValues.put("mobile", Long.valueOf(trafficRecord.mobile));
        contentValues.put("time", Long.valueOf(trafficRecord.time));
    }

    public final List<TrafficRecord> queryRecordsByTime(long start, long duration) {
        // The start is normalised with DateUtils.dayStartWithOffset(0, ...) first, and the upper
        // bound below is measured from this normalised value, not from the caller's.
        start = DateUtils.dayStartWithOffset(0, start);
        QueryBuilder newQuery = QueryBuilder.newQuery(getInstance());
        newQuery.whereNumber("time", ">=", start);
        // A duration of zero or less leaves the range open at the top. Otherwise both ends are
        // inclusive: with a normalised start of 1000 and a duration of 500, times 1000 through
        // 1500 match.
        if (duration > 0) {
            newQuery.andNumber("time", "<=", start + duration);
        }
        return queryList(new String[]{newQuery.sql.toString()});
    }

    @Override
    public final void writeReplaceValues(ContentValues contentValues, Object obj) {
    }

    public static AppTrafficDao getInstance() {
        if (instance == null) {
            instance = new AppTrafficDao();
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "app_flow_event";
    }

    @Override
    public final void defineColumns(List list) {
        list.add(new ColumnDefinition("pkgName", "VARCHAR"));
        list.add(new ColumnDefinition("mobile", "LONG"));
        list.add(new ColumnDefinition("time", "LONG"));
    }

    @Override
    public final Cursor queryCursor(SqlDatabase sqlDatabase, String... queries) {
        // Only the first string is used, as complete SQL with no bind arguments.
        return sqlDatabase.rawQuery(queries[0], null);
    }

    @Override
    public final Object readRow(Cursor cursor) {
        TrafficRecord trafficRecord;
        // A null or empty cursor yields null rather than a record.
        if (cursor == null || cursor.getCount() == 0) {
            trafficRecord = null;
        } else {
            int pkgIndex = 0;
            int timeIndex = 0;
            int mobileIndex = 0;
            // Column indices are looked up by name, so the mapping does not depend on column
            // order; a name that is absent leaves its index at 0.
            for (int column = 0; column < cursor.getColumnCount(); column++) {
                if ("pkgName".equals(cursor.getColumnName(column))) {
                    pkgIndex = column;
                } else if ("mobile".equals(cursor.getColumnName(column))) {
                    mobileIndex = column;
                } else if ("time".equals(cursor.getColumnName(column))) {
                    timeIndex = column;
                }
            }
            trafficRecord = new TrafficRecord();
            trafficRecord.pkgName = cursor.getString(pkgIndex);
            trafficRecord.mobile = cursor.getLong(mobileIndex);
            trafficRecord.time = cursor.getLong(timeIndex);
        }
        return trafficRecord;
    }
}

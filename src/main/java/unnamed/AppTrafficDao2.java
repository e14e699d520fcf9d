/*
 * Persists per-app traffic samples (package, mobile bytes, time, tag, imsi) in the app_traffic
 * table of the TRAFFIC database and answers the range and per-package sum queries built on them. A
 * singleton instance gives BaseDao the schema, the insert and update values and the row mapping.
 * Its private constructor also creates the shared static Preferences store behind the last-time,
 * snapshot-path and ability accessors. Most queries first find an anchor sample with
 * findNearestRecord and then select rows relative to that sample's time. On Marshmallow or later,
 * each QueryBuilder query is also narrowed to one imsi.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.soldabex.safe.config.DbConfig;

import java.sql.Time;
import java.util.List;

public final class AppTrafficDao2 extends BaseDao {
    /**
     * Assigned only by the private constructor, so it stays null until getInstance() has created
     * the instance; the static accessors below need that call first.
     */
    public static Preferences dataStore;
    private static AppTrafficDao2 instance;

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.TRAFFIC;
    }

    @Override
    public final void writeInsertValues(ContentValues contentValues, Object obj) {
        AppTrafficRecord appTrafficRecord = (AppTrafficRecord) obj;
        contentValues.put("pkgName", appTrafficRecord.pkgName);
        contentValues.put("mobile", Long.valueOf(appTrafficRecord.mobile));
        // The Time is stored as its epoch-millisecond value, and readRow rebuilds it with new
        // Time(long).
        contentValues.put("time", Long.valueOf(appTrafficRecord.time.getTime()));
        contentValues.put("tag", Integer.valueOf(appTrafficRecord.tag));
        contentValues.put("imsi", appTrafficRecord.imsi);
    }

    /**
     * A null or empty list does nothing. The inserts run inside one transaction. An exception
     * skips setTransactionSuccessful, is printed and is not rethrown, and endTransaction runs in
     * every case.
     */
    public final void saveAll(List<AppTrafficRecord> list) {
        if (list != null && list.size() != 0) {
            createTableIfNeeded();
            try {
                this.database.beginTransaction();
                for (AppTrafficRecord record : list) {
                    insert(record);
                }
                this.database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.database.endTransaction();
            }
        }
    }

    @Override
    public final void writeUpdateValues(ContentValues contentValues, Object obj) {
        // An update writes only the tag column; no other field of the record is written.
        contentValues.put("tag", Integer.valueOf(((AppTrafficRecord) obj).tag));
    }

    public static long getLastTime() {
        // Returns 0 when no value has been stored.
        return dataStore.getLong("traffic_last_time", 0L);
    }

    public static void setLastTime(long time) {
        dataStore.putLong("traffic_last_time", time);
    }

    public static void setSnapPath(String path) {
        dataStore.putString("traffic_snap_path", path);
    }

    public static int getAbility() {
        // Returns -1 when no ability has been stored.
        return dataStore.getInt("traffic_app_ability", -1);
    }

    public static void setAbility(int ability) {
        dataStore.putInt("traffic_app_ability", ability);
    }

    @Override
    public final void writeReplaceValues(ContentValues contentValues, Object obj) {
    }

    private AppTrafficDao2() {
        dataStore = new Preferences(AppHolder.getContext(), "app_traffic");
    }

    public static AppTrafficDao2 getInstance() {
        if (instance == null) {
            instance = new AppTrafficDao2();
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "app_traffic";
    }

    @Override
    public final void defineColumns(List list) {
        list.add(new ColumnDefinition("pkgName", "VARCHAR"));
        list.add(new ColumnDefinition("mobile", "LONG"));
        list.add(new ColumnDefinition("time", "LONG"));
        list.add(new ColumnDefinition("tag", "INTEGER"));
        list.add(new ColumnDefinition("imsi", "TEXT"));
    }

    @Override
    public final void addColumns(List list, int oldVersion, int newVersion) {
        super.addColumns(list, oldVersion, newVersion);
        // The imsi column is listed on top of the base upgrade list. TrafficModule's migration
        // calls upgradeTable only when app_traffic exists without an imsi column.
        list.add(new ColumnDefinition("imsi", "TEXT"));
    }

    @Override
    public final Cursor queryCursor(SqlDatabase sqlDatabase, String... queries) {
        return sqlDatabase.rawQuery(queries[0], null);
    }

    @Override
    public final Object readRow(Cursor cursor) {
        AppTrafficRecord appTrafficRecord;
        if (cursor == null || cursor.getCount() == 0) {
            appTrafficRecord = null;
        } else {
            int pkgIndex = 0;
            int timeIndex = 0;
            int mobileIndex = 0;
            int tagIndex = 0;
            int imsiIndex = 0;
            for (int column = 0; column < cursor.getColumnCount(); column++) {
                if ("pkgName".equals(cursor.getColumnName(column))) {
                    pkgIndex = column;
                } else if ("mobile".equals(cursor.getColumnName(column))) {
                    mobileIndex = column;
                } else if ("time".equals(cursor.getColumnName(column))) {
                    timeIndex = column;
                } else if ("tag".equals(cursor.getColumnName(column))) {
                    tagIndex = column;
                } else if ("imsi".equals(cursor.getColumnName(column))) {
                    imsiIndex = column;
                }
            }
            appTrafficRecord = new AppTrafficRecord();
            appTrafficRecord.pkgName = cursor.getString(pkgIndex);
            appTrafficRecord.mobile = cursor.getLong(mobileIndex);
            // time is read back as epoch milliseconds and wrapped in java.sql.Time, matching
            // writeInsertValues.
            appTrafficRecord.time = new Time(cursor.getLong(timeIndex));
            appTrafficRecord.tag = cursor.getInt(tagIndex);
            appTrafficRecord.imsi = cursor.getString(imsiIndex);
        }
        return appTrafficRecord;
    }

    public final List<AppTrafficRecord> queryRecords(String imsi, String pkgName, long since) {
        // A start time in the future returns null, not an empty list.
        if (since > System.currentTimeMillis()) {
            return null;
        }
        QueryBuilder newQuery = QueryBuilder.newQuery(getInstance());
        newQuery.whereText("pkgName", "=", pkgName);
        // The imsi filter applies only when TrafficMonitor reports Marshmallow or later; on
        // earlier versions, rows for every imsi match.
        if (TrafficMonitor.isMarshmallowOrLater()) {
            newQuery.andText("imsi", "=", imsi);
        }
        // The range runs from since up to the current time, with both ends inclusive.
        newQuery.andNumber("time", ">=", since).andNumber("time", "<=", System.currentTimeMillis()).orderBy(false, "time");
        return queryList(new String[]{newQuery.sql.toString()});
    }

    public final boolean exists(AppTrafficRecord appTrafficRecord) {
        return super.updateWhere(appTrafficRecord, "pkgName=? and mobile=? and time",
                new String[]{appTrafficRecord.pkgName, "" + appTrafficRecord.mobile, "" + appTrafficRecord.time.getTime()});
    }

    /**
     * Finds one anchor sample near time. The first query takes one row with time < time + 600000
     * under orderBy(true, "time"). Only when that finds nothing does a second query take one row
     * strictly after time, under the opposite ordering flag. Returns null if both queries are
     * empty.
     */
    private AppTrafficRecord findNearestRecord(String imsi, long time) {
        if (time < AppSettings.getFirstLaunchTime()) {
            // For example, with first launch F and a requested time before F, time becomes F -
            // 600000, so the first query reads time < F.
            time = AppSettings.getFirstLaunchTime() - 600000;
        }
        QueryBuilder newQuery = QueryBuilder.newQuery(getInstance());
        newQuery.whereNumber("time", "<", time + 600000);
        if (TrafficMonitor.isMarshmallowOrLater()) {
            newQuery.andText("imsi", "=", imsi);
        }
        newQuery.orderBy(true, "time").limit(1);
        AppTrafficRecord appTrafficRecord = (AppTrafficRecord) queryFirst(new String[]{newQuery.sql.toString()});
        if (appTrafficRecord == null) {
            newQuery = QueryBuilder.newQuery(getInstance());
            newQuery.whereNumber("time", ">", time);
            if (TrafficMonitor.isMarshmallowOrLater()) {
                newQuery.andText("imsi", "=", imsi);
            }
            newQuery.orderBy(false, "time").limit(1);
            appTrafficRecord = (AppTrafficRecord) queryFirst(new String[]{newQuery.sql.toString()});
        }
        return appTrafficRecord;
    }

    @Nullable
    public final List<AppTrafficRecord> queryRecordsAfter(String imsi, long time) {
        // A duration of 0 tells queryRecordsWithin to add no upper bound.
        return queryRecordsWithin(imsi, time, 0);
    }

    @Nullable
    public final List<AppTrafficRecord> queryRecordsWithin(String imsi, long time, long duration) {
        // The day-normalised time is used both to find the anchor and as the base of the upper
        // bound time + duration.
        time = DateUtils.dayStartWithOffset(0, time);
        AppTrafficRecord findNearestRecord = findNearestRecord(imsi, time);
        // Returns null, not an empty list, when no anchor sample exists.
        if (findNearestRecord == null) {
            return null;
        }
        QueryBuilder newQuery = QueryBuilder.newQuery(getInstance());
        // Only rows whose time exactly equals the anchor sample's timestamp are selected; a
        // positive duration adds time < normalised time + duration.
        newQuery.whereNumber("time", "=", findNearestRecord.time.getTime());
        if (TrafficMonitor.isMarshmallowOrLater()) {
            newQuery.andText("imsi", "=", imsi);
        }
        if (duration > 0) {
            newQuery.andNumber("time", "<", time + duration);
        }
        return queryList(new String[]{newQuery.sql.toString()});
    }

    @Nullable
    public final List<AppTrafficRecord> querySumByPackage(String imsi, long time, long duration) {
        time = DateUtils.dayStartWithOffset(0, time);
        AppTrafficRecord findNearestRecord = findNearestRecord(imsi, time);
        if (findNearestRecord == null) {
            return null;
        }
        // SUM(mobile) is aliased back to mobile so that readRow finds the total under the usual
        // column name. time, tag and imsi are selected alongside it without aggregation.
        QueryBuilder queryBuilder = new QueryBuilder(getInstance(), new String[]{"pkgName", "SUM(mobile) AS mobile", "time", "tag", "imsi"});
        // The time must be strictly after the anchor time, so the anchor's own rows are left out.
        // Without a positive duration, the upper limit is the current time, inclusive.
        queryBuilder.whereNumber("time", ">", findNearestRecord.time.getTime());
        if (TrafficMonitor.isMarshmallowOrLater()) {
            queryBuilder.andText("imsi", "=", imsi);
        }
        if (duration > 0) {
            queryBuilder.andNumber("time", "<", time + duration);
        } else {
            queryBuilder.andNumber("time", "<=", System.currentTimeMillis());
        }
        // Only rows with a tag above 0 are summed.
        QueryBuilder grouped = queryBuilder.andNumber("tag", ">", 0L);
        String[] groupColumns = {"pkgName"};
        if (groupColumns != null && groupColumns.length != 0) {
            // The group by clause is appended to the builder's SQL after every condition, giving
            // one summed row per package.
            grouped.sql.append(" group by ").append(groupColumns[0]);
            for (int column = 1; column < groupColumns.length; column++) {
                grouped.sql.append(", ").append(groupColumns[column]);
            }
        }
        return queryList(new String[]{queryBuilder.sql.toString()});
    }
}

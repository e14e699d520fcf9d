/*
 * Persists device-wide traffic samples (mobile bytes, time, tag, imsi) in the equip_traffic table
 * of the TRAFFIC database, like the per-app DAO but without a package column. The singleton gives
 * BaseDao the schema, the insert and update values and the row mapping. Its private constructor
 * creates the static Preferences store used by the last-time, snapshot-path and ability accessors.
 * queryRecords finds an anchor sample near a start time and then returns every sample from that
 * anchor up to now.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;

import java.sql.Time;
import java.util.List;

public final class EquipTrafficDao extends BaseDao {
    /**
     * Set only in the private constructor, so the static accessors dereference null unless
     * getInstance() has been called before them.
     */
    public static Preferences dataStore;
    private static EquipTrafficDao instance;

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.TRAFFIC;
    }

    @Override
    public final void writeInsertValues(ContentValues contentValues, Object obj) {
        EquipTrafficRecord equipTrafficRecord = (EquipTrafficRecord) obj;
        contentValues.put("mobile", Long.valueOf(equipTrafficRecord.mobile));
        // The time is stored as epoch milliseconds and restored with new Time(long) in readRow.
        contentValues.put("time", Long.valueOf(equipTrafficRecord.time.getTime()));
        contentValues.put("tag", Integer.valueOf(equipTrafficRecord.tag));
        contentValues.put("imsi", equipTrafficRecord.imsi);
    }

    @Override
    public final void writeUpdateValues(ContentValues contentValues, Object obj) {
        // An update writes only the tag column.
        contentValues.put("tag", Integer.valueOf(((EquipTrafficRecord) obj).tag));
    }

    @Override
    public final void writeReplaceValues(ContentValues contentValues, Object obj) {
    }

    private EquipTrafficDao() {
        dataStore = new Preferences(AppHolder.getContext(), "equip_traffic");
    }

    public static EquipTrafficDao getInstance() {
        if (instance == null) {
            instance = new EquipTrafficDao();
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return "equip_traffic";
    }

    @Override
    public final void defineColumns(List list) {
        list.add(new ColumnDefinition("mobile", "LONG"));
        list.add(new ColumnDefinition("time", "LONG"));
        list.add(new ColumnDefinition("tag", "INTEGER"));
        list.add(new ColumnDefinition("imsi", "TEXT"));
    }

    @Override
    public final void addColumns(List list, int oldVersion, int newVersion) {
        super.addColumns(list, oldVersion, newVersion);
        // imsi is appended to the base upgrade list. TrafficModule's migration calls upgradeTable
        // only when equip_traffic lacks that column.
        list.add(new ColumnDefinition("imsi", "TEXT"));
    }

    @Override
    public final Cursor queryCursor(SqlDatabase sqlDatabase, String... queries) {
        return sqlDatabase.rawQuery(queries[0], null);
    }

    @Override
    public final Object readRow(Cursor cursor) {
        EquipTrafficRecord equipTrafficRecord;
        // A null or empty cursor yields null.
        if (cursor == null || cursor.getCount() == 0) {
            equipTrafficRecord = null;
        } else {
            int mobileIndex = 0;
            int timeIndex = 0;
            int tagIndex = 0;
            int imsiIndex = 0;
            // Columns are matched by name; a missing column keeps index 0.
            for (int column = 0; column < cursor.getColumnCount(); column++) {
                if ("mobile".equals(cursor.getColumnName(column))) {
                    mobileIndex = column;
                } else if ("time".equals(cursor.getColumnName(column))) {
                    timeIndex = column;
                } else if ("tag".equals(cursor.getColumnName(column))) {
                    tagIndex = column;
                } else if ("imsi".equals(cursor.getColumnName(column))) {
                    imsiIndex = column;
                }
            }
            equipTrafficRecord = new EquipTrafficRecord();
            equipTrafficRecord.mobile = cursor.getLong(mobileIndex);
            equipTrafficRecord.time = new Time(cursor.getLong(timeIndex));
            equipTrafficRecord.tag = cursor.getInt(tagIndex);
            equipTrafficRecord.imsi = cursor.getString(imsiIndex);
        }
        return equipTrafficRecord;
    }

    public final boolean exists(EquipTrafficRecord equipTrafficRecord) {
        return super.updateWhere(equipTrafficRecord, "mobile=? and time=? and imsi", new String[]{Long.toString(equipTrafficRecord.mobile), Long.toString(equipTrafficRecord.time.getTime()), equipTrafficRecord.imsi});
    }

    public static long getLastTime() {
        // Defaults to 0 when unset.
        return dataStore.getLong("traffic_last_time", 0L);
    }

    public static void setLastTime(long time) {
        dataStore.putLong("traffic_last_time", time);
    }

    public static void setSnapPath(String path) {
        dataStore.putString("traffic_snap_path", path);
    }

    public static int getAbility() {
        // Defaults to -1 when unset.
        return dataStore.getInt("traffic_equip_ability", -1);
    }

    public static void setAbility(int ability) {
        dataStore.putInt("traffic_equip_ability", ability);
    }

    public final List<EquipTrafficRecord> queryRecords(String imsi, long since) {
        // A start time in the future returns null.
        if (since > System.currentTimeMillis()) {
            return null;
        }
        // A start before the first launch is moved to 600000 ms before the first launch time, so
        // the query below, time < since + 600000, becomes time < first launch time.
        if (since < AppSettings.getFirstLaunchTime()) {
            since = AppSettings.getFirstLaunchTime() - 600000;
        }
        QueryBuilder newQuery = QueryBuilder.newQuery(this);
        newQuery.whereNumber("time", "<", since + 600000);
        if (TrafficMonitor.isMarshmallowOrLater()) {
            newQuery.andText("imsi", "=", imsi);
        }
        // One row is taken under orderBy(true, "time"). If none matches, the fallback takes one
        // row strictly after since, under the opposite flag.
        newQuery.orderBy(true, "time").limit(1);
        EquipTrafficRecord equipTrafficRecord = (EquipTrafficRecord) queryFirst(new String[]{newQuery.sql.toString()});
        if (equipTrafficRecord == null) {
            QueryBuilder laterQuery = QueryBuilder.newQuery(this);
            laterQuery.whereNumber("time", ">", since);
            if (TrafficMonitor.isMarshmallowOrLater()) {
                laterQuery.andText("imsi", "=", imsi);
            }
            laterQuery.orderBy(false, "time").limit(1);
            equipTrafficRecord = (EquipTrafficRecord) queryFirst(new String[]{laterQuery.sql.toString()});
        }
        // With no anchor sample at all, the method returns null rather than an empty list.
        if (equipTrafficRecord == null) {
            return null;
        }
        QueryBuilder rangeQuery = QueryBuilder.newQuery(this);
        // Selects from the anchor's time to the current time, both inclusive, and restricts to the
        // imsi on Marshmallow or later.
        rangeQuery.whereNumber("time", ">=", equipTrafficRecord.time.getTime()).andNumber("time", "<=", System.currentTimeMillis());
        if (TrafficMonitor.isMarshmallowOrLater()) {
            rangeQuery.andText("imsi", "=", imsi);
        }
        rangeQuery.orderBy(false, "time");
        return queryList(new String[]{rangeQuery.sql.toString()});
    }
}

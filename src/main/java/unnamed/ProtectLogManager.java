/*
 * Stores protect-log entries with BaseDao. Each own phone gets its own table, so getTableName
 * decides which table every query, insert and table check uses. createTableIfNeeded creates the
 * current phone's table the first time it is used and remembers which table it has checked. The
 * reading methods build a WHERE text, an ORDER/LIMIT tail and bind values, then pass them through
 * list and queryCursor. Every list is sorted by date with the newest first, and a null query
 * result becomes an empty list.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import java.util.ArrayList;
import java.util.List;

/**
 * Protect-log storage, one table per own phone ("protect_log_" + the phone) in the default
 * database. operatorType 0 marks interceptions on this phone ("own" logs); the other values are
 * heart-connect logs about connected people. Lists are newest first and never null.
 */
public final class ProtectLogManager extends BaseDao<ProtectLogEntity> {
    private static ProtectLogManager instance;
    /**
     * When not empty, the table every operation works on (set by the push_id migration);
     * otherwise the table of the current own phone.
     */
    public String tableName = "";
    /** The own-phone table whose existence has been checked. */
    private String checkedTable;

    private ProtectLogManager() {
    }

    public static synchronized ProtectLogManager getInstance() {
        if (instance == null) {
            instance = new ProtectLogManager();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        // A non-empty tableName overrides the phone-based name, so any operation made while it is
        // set works on that table.
        if (tableName != null && tableName.length() > 0) {
            return tableName;
        }
        String phone = HeartPreferences.getInstance().getSelfPhone();
        // Every character except ASCII letters and digits is removed. For example, "+12-34" gives
        // "protect_log_1234", while a null phone, a phone made only of symbols, or the text "null"
        // all give "protect_log_local".
        String suffix = phone == null ? "" : phone.replaceAll("[^0-9A-Za-z]", "");
        return "protect_log_" + (suffix.length() == 0 || "null".equals(suffix) ? "local" : suffix);
    }

    @Override
    public DatabaseConfig getConfig() {
        return DbConfig.DEFAULT;
    }

    @Override
    public void defineColumns(List<ColumnDefinition> list) {
        // The full column set, used when a table is created for the first time.
        list.add(new ColumnDefinition("protect_type", "VARCHAR"));
        list.add(new ColumnDefinition("operator_type", "INTEGER"));
        list.add(new ColumnDefinition("date", "LONG"));
        list.add(new ColumnDefinition("connect_number", "VARCHAR"));
        list.add(new ColumnDefinition("swindle_number", "VARCHAR"));
        list.add(new ColumnDefinition("content", "TEXT"));
        list.add(new ColumnDefinition("address", "TEXT"));
        list.add(new ColumnDefinition("sms_body", "TEXT"));
        list.add(new ColumnDefinition("recorder_path", "TEXT"));
        list.add(new ColumnDefinition("call_time", "LONG"));
        list.add(new ColumnDefinition("create_time", "LONG"));
        list.add(new ColumnDefinition("location_lat", "DOUBLE"));
        list.add(new ColumnDefinition("location_log", "DOUBLE"));
        list.add(new ColumnDefinition("push_id", "VARCHAR"));
        list.add(new ColumnDefinition("url", "TEXT"));
        list.add(new ColumnDefinition("url_type", "VARCHAR"));
    }

    @Override
    public void addColumns(List<ColumnDefinition> columns, int oldVersion, int newVersion) {
        // Upgrades add only push_id, the one column that older tables do not have.
        columns.add(new ColumnDefinition("push_id", "VARCHAR"));
    }

    /** Adds the push_id column to the table named by tableName. */
    public void upgrade(SqlDatabase db, int fromVersion, int toVersion) {
        upgradeTable(db, fromVersion, toVersion);
    }

    @Override
    public ProtectLogEntity readRow(Cursor cursor) {
        ProtectLogEntity entity = new ProtectLogEntity();
        entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
        String type = cursor.getString(cursor.getColumnIndex("protect_type"));
        // A type name that no ProtectType constant matches reads back as null instead of failing
        // the whole row. A row with a null type also reads back as null.
        if (type != null) {
            try {
                entity.protectType = ProtectType.valueOf(type);
            } catch (IllegalArgumentException e) {
                entity.protectType = null;
            }
        }
        entity.operatorType = cursor.getInt(cursor.getColumnIndex("operator_type"));
        entity.date = cursor.getLong(cursor.getColumnIndex("date"));
        entity.connect_number = cursor.getString(cursor.getColumnIndex("connect_number"));
        entity.swindle_number = cursor.getString(cursor.getColumnIndex("swindle_number"));
        entity.content = cursor.getString(cursor.getColumnIndex("content"));
        entity.address = cursor.getString(cursor.getColumnIndex("address"));
        entity.smsBody = cursor.getString(cursor.getColumnIndex("sms_body"));
        entity.recorderPath = cursor.getString(cursor.getColumnIndex("recorder_path"));
        entity.call_time = cursor.getLong(cursor.getColumnIndex("call_time"));
        entity.create_time = cursor.getLong(cursor.getColumnIndex("create_time"));
        entity.loaction_lat = cursor.getDouble(cursor.getColumnIndex("location_lat"));
        entity.loaction_log = cursor.getDouble(cursor.getColumnIndex("location_log"));
        // Unlike the other columns, push_id is looked up defensively: getColumnIndex returns -1
        // when a table has not been upgraded yet, and pushId is then null.
        int pushIndex = cursor.getColumnIndex("push_id");
        entity.pushId = pushIndex < 0 ? null : cursor.getString(pushIndex);
        entity.url = cursor.getString(cursor.getColumnIndex("url"));
        entity.urlType = cursor.getString(cursor.getColumnIndex("url_type"));
        return entity;
    }

    @Override
    public void writeInsertValues(ContentValues values, ProtectLogEntity entity) {
        // The type is stored by enum name, so renaming a ProtectType constant makes older rows
        // read back with a null type.
        values.put("protect_type", entity.protectType == null ? null : entity.protectType.name());
        values.put("operator_type", entity.operatorType);
        values.put("date", entity.date);
        values.put("connect_number", entity.connect_number);
        values.put("swindle_number", entity.swindle_number);
        values.put("content", entity.content);
        values.put("address", entity.address);
        values.put("sms_body", entity.smsBody);
        values.put("recorder_path", entity.recorderPath);
        values.put("call_time", entity.call_time);
        values.put("create_time", entity.create_time);
        values.put("location_lat", entity.loaction_lat);
        values.put("location_log", entity.loaction_log);
        values.put("push_id", entity.pushId);
        values.put("url", entity.url);
        values.put("url_type", entity.urlType);
    }

    @Override
    public void writeUpdateValues(ContentValues values, ProtectLogEntity entity) {
        // An update writes every column, the same way an insert does.
        writeInsertValues(values, entity);
    }

    @Override
    public void writeReplaceValues(ContentValues values, ProtectLogEntity entity) {
        values.put("_id", entity._id);
    }

    /**
     * condition[0] is the WHERE text with ? marks (may be empty), condition[1] the ORDER/LIMIT
     * tail, the rest the values for the marks.
     */
    @Override
    public Cursor queryCursor(SqlDatabase db, String... condition) {
        // condition must hold at least two elements, or reading condition[1] throws. For example,
        // ("connect_number = ?", "ORDER BY date DESC", "x") gives "SELECT * FROM <table> WHERE
        // connect_number = ? ORDER BY date DESC" with the single argument "x".
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(getTableName());
        if (condition[0].length() > 0) {
            sql.append(" WHERE ").append(condition[0]);
        }
        // The tail is always appended, even when there is no WHERE clause; list("", NEWEST)
        // becomes "SELECT * FROM <table> ORDER BY date DESC".
        sql.append(' ').append(condition[1]);
        String[] args = new String[condition.length - 2];
        System.arraycopy(condition, 2, args, 0, args.length);
        return db.rawQuery(sql.toString(), args);
    }

    @Override
    public void createTableIfNeeded() {
        // The table follows the own phone, so a new phone's table is created on first use.
        String table = getTableName();
        // The check runs again only when the table name differs from the last one that was
        // checked, for example after the own phone changes or tableName is set.
        if (!table.equals(checkedTable)) {
            try {
                // This assigns the inherited database field, which the other methods here, such as
                // clearLogs, go on to use.
                database = DatabaseFactory.getDatabase(getConfig());
                database.open();
                if (!database.tableExists(table)) {
                    List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
                    defineColumns(columns);
                    database.createTable(table, columns);
                }
                // The table is recorded only after a successful check, so a failure here is
                // retried on the next call.
                checkedTable = table;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    // The database is closed here whether or not the table was created, so callers
                    // must open it again themselves.
                    database.close();
                }
            }
        }
    }

    /**
     * Packs the WHERE text, the tail and the bind values into the condition layout that
     * queryCursor reads: [where, tail, args...].
     */
    private List<ProtectLogEntity> list(String where, String tail, String... args) {
        String[] condition = new String[args.length + 2];
        condition[0] = where;
        condition[1] = tail;
        System.arraycopy(args, 0, condition, 2, args.length);
        List<ProtectLogEntity> rows = queryList(condition);
        // Turning a null result into an empty list is what lets the list methods never return
        // null.
        return rows == null ? new ArrayList<ProtectLogEntity>() : rows;
    }

    private ProtectLogEntity first(String where, String... args) {
        // Reuses list with a one-row tail, so "newest" means the largest date.
        List<ProtectLogEntity> rows = list(where, "ORDER BY date DESC LIMIT 1", args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static final String NEWEST = "ORDER BY date DESC";

    // ---- writing ----

    public void saveLog(ProtectLogEntity entity) {
        // saveLog, save, addNewLog and log all insert the same way; none of them checks for
        // duplicates.
        insert(entity);
    }

    public void save(ProtectLogEntity entity) {
        insert(entity);
    }

    public void addNewLog(ProtectLogEntity entity) {
        insert(entity);
    }

    public void log(ProtectLogEntity entity) {
        insert(entity);
    }

    public void update(ProtectLogEntity entity, String whereColumn, String[] whereValue) {
        updateWhere(entity, whereColumn, whereValue);
    }

    public void removeLog(ProtectLogEntity entity) {
        deleteByValues(entity);
    }

    /** Removes every entry of one connected person. */
    public void clearLogs(String connectNumber) {
        try {
            // createTableIfNeeded closes the database in its finally block, so the database is
            // opened again here.
            createTableIfNeeded();
            database.open();
            // Deletes every row whose connect_number equals the given value; rows of other people
            // are not affected.
            database.deleteWhere(getTableName(), "connect_number", new String[]{connectNumber});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }

    // ---- reading ----

    /** The newest entry of one connected person, or null. */
    public ProtectLogEntity find(String connectNumber) {
        return first("connect_number = ?", connectNumber);
    }

    public ProtectLogEntity findByPushId(String pushId) {
        // A null id returns null at once without running a query.
        if (pushId == null) {
            return null;
        }
        return first("push_id = ?", pushId);
    }

    public List<ProtectLogEntity> queryAll() {
        return list("", NEWEST);
    }

    public List<ProtectLogEntity> getLogs() {
        return queryAll();
    }

    /** Own entries of a type newer than the cut-off time. */
    public List<ProtectLogEntity> queryByType(ProtectType type, long afterTime) {
        // The cut-off is strict: an entry dated exactly at afterTime is not returned. The type
        // must be non-null, because type.name() is called on it.
        return list("protect_type = ? AND operator_type = 0 AND date > ?", NEWEST, type.name(), String.valueOf(afterTime));
    }

    /** Heart-connect entries of a type newer than the cut-off time. */
    public List<ProtectLogEntity> queryHeartByType(ProtectType type, long afterTime) {
        // Any operator type other than 0 counts as a heart-connect entry.
        return list("protect_type = ? AND operator_type <> 0 AND date > ?", NEWEST, type.name(), String.valueOf(afterTime));
    }

    /** One page of a connected person's entries. */
    public List<ProtectLogEntity> queryLogs(String connectNumber, int limit, int offset) {
        // limit and offset are written into the SQL text. For example, limit 20 and offset 40
        // return the 41st to the 60th newest entries.
        return list("connect_number = ?", NEWEST + " LIMIT " + limit + " OFFSET " + offset, connectNumber);
    }

    /** Entries of a type and operator type, dated within [begin, end]. */
    public List<ProtectLogEntity> queryLogs(ProtectType type, int operatorType, long begin, long end) {
        // Both ends of the range are inclusive, unlike the strict cut-off in queryByType.
        return list("protect_type = ? AND operator_type = ? AND date >= ? AND date <= ?", NEWEST,
                type.name(), String.valueOf(operatorType), String.valueOf(begin), String.valueOf(end));
    }

    /** Entries of a type and operator type. */
    public List<ProtectLogEntity> queryLogs(ProtectType type, int operatorType) {
        return list("protect_type = ? AND operator_type = ?", NEWEST, type.name(), String.valueOf(operatorType));
    }

    /** Own entries of a type about one suspect number. */
    public List<ProtectLogEntity> queryLogs(ProtectType type, String swindleNumber) {
        return list("protect_type = ? AND operator_type = 0 AND swindle_number = ?", NEWEST, type.name(), swindleNumber);
    }

    /** Heart-connect entries of a type about one suspect number. */
    public List<ProtectLogEntity> queryLogsExtra(ProtectType type, String swindleNumber) {
        return list("protect_type = ? AND operator_type <> 0 AND swindle_number = ?", NEWEST, type.name(), swindleNumber);
    }

    /** The newest own entry, or null. */
    public ProtectLogEntity getLatestLog() {
        // Only entries with operator type 0, the entries of this phone, are considered.
        return first("operator_type = 0");
    }

    /** The newest entry of one connected person, or null. */
    public ProtectLogEntity getLatestLogByPhone(String connectNumber) {
        // The same as find: the newest entry for the connect number, or null.
        return find(connectNumber);
    }
}

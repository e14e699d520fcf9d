package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Wraps one SQLiteDatabase behind a counted open/close. Most methods return false or null instead
 * of throwing when it is not open or the table name is empty.
 */
public abstract class AbstractSqlDatabase implements SqlDatabase {

	protected SQLiteDatabase database;
	/**
	 * Number of open() calls not yet matched by close(). The connection is released when this
	 * reaches zero.
	 */
	private int openCount = 0;

	/**
	 * Create an new instance in your business logic
	 *
	 * @return the {@code SQLiteDatabase} instance that used to running SQL command
	 */
	protected abstract SQLiteDatabase openDatabase();

	/**
	 * Wrapper method to open database
	 */
	public final synchronized void open() {
		if (database == null) {
			// openDatabase may return null. The count then stays unchanged, so a later close()
			// does nothing.
			database = openDatabase();
		}
		if (database != null) {
			openCount += 1;
		}
	}

	/**
	 * Wrapper method to close database connection
	 */
	public final synchronized void close() {
		// At zero the connection is closed and cleared, so the next open() builds a new one.
		if ((database != null) && (--openCount == 0)) {
			database.close();
			database = null;
		}
	}

	/**
	 * Wrapper method to create table in database
	 *
	 * @param table The table name to create
	 * @param columns A object variable to hold the new column names and types
	 * @return Returns true if create successful
	 */
	public final boolean createTable(String table, List<ColumnDefinition> columns) {
		// Needs an open database, a non-empty name and at least one column. Otherwise no SQL runs
		// and the result is false.
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table) && !EmptyChecks.isEmptyCollection(columns)) {

			final StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE IF NOT EXISTS ").append(table);
			// The %s is filled below: " PRIMARY KEY" when no column declares one, else nothing.
			// E.g. columns [name TEXT] give CREATE TABLE IF NOT EXISTS t(_id INTEGER PRIMARY
			// KEY,name TEXT).
			builder.append("(_id INTEGER %s,"); // 自增主键
			boolean priKey = false;
			for (final ColumnDefinition column : columns) {
				String columnType = column.columnType;
				// The match is case-sensitive and needs the leading space.
				if (!priKey && columnType.contains(" PRIMARY KEY")) {
					priKey = true;
				}
				builder.append(column.columnName).append(" ").append(columnType).append(",");
			}
			// Removes the comma after the last column.
			builder.deleteCharAt(builder.length() - 1);
			builder.append(")");
			final String sql;
			if (priKey) {
				// The built text is used as a format string, so a literal % in a column name or
				// type is read as a format directive.
				sql = String.format(Locale.getDefault(), builder.toString(), "");
			} else {
				sql = String.format(Locale.getDefault(), builder.toString(), " PRIMARY KEY");
			}
			Logger2.verbose("SQLite", sql);
			database.execSQL(sql);
			return true;
		}
		return false;
	}

	/**
	 * Wrapper method to drop table in database
	 *
	 * @param table The table name to drop
	 * @return Returns true if drop success
	 */
	public final synchronized boolean dropTable(final String table) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table)) {
			database.execSQL("drop table if exists '" + table + "'");
			return true;
		}
		return false;
	}

	private static boolean hasTable(SQLiteDatabase database, String table) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table)) {
			try {
				// The name is a bound argument and must match exactly. Any failure counts as no
				// table.
				final Cursor cursor = database.rawQuery(
						"select count(*) as CNT from sqlite_master where type ='table' and name = ?",
						new String[]{table});
				if (cursor != null) {
					if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
						final int count = cursor.getInt(0);
						cursor.close();
						if (count > 0) {
							return true;
						}
					} else {
						cursor.close();
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Check if database has table
	 *
	 * @param table Input table name to check
	 * @return True if table exists in database
	 */
	public final synchronized boolean tableExists(String table) {
		return hasTable(database, table);
	}

	/**
	 * Check if table has provided column
	 *
	 * @param table Input table name to check
	 * @param name The column name to check
	 * @return True if table has this column
	 */
	public final boolean hasColumnDefinition(String table, final String name) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table) && !EmptyChecks.isEmptyText(name)
				&& hasTable(database, table)) {
			// The name is compared with the column names of an empty result of the table.
			final Cursor cursor = database.rawQuery("select * from '" + table + "' limit 0", null);
			if (cursor != null) {
				try {
					return cursor.getColumnIndex(name) >= 0;
				} finally {
					cursor.close();
				}
			}
		}
		return false;
	}

	/**
	 * Wrapper method to insert data to database
	 *
	 * @param table The table name to insert
	 * @param values Insert data values
	 * @return Returns true if the row was inserted
	 */
	public final boolean insert(final String table, final ContentValues values) {
		// "_id" is the null-column hack, so an empty ContentValues still inserts a row with a NULL
		// _id. SQLite reports failure as -1.
		return !EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table) && !EmptyChecks.isNull(values)
				&& (-1L != database.insert(table, "_id", values));
	}

	/**
	 * Wrapper method to update matched records in database
	 *
	 * @param table The table name to update
	 * @param values Insert data values
	 * @param column Search filter column name
	 * @param value Search filter values
	 * @return Always returns false
	 */
	public final boolean update(final String table, final ContentValues values, final String column, final String[] value) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table) && !EmptyChecks.isEmptyText(column)) {
			// The filter is always "column = ?", so value must hold exactly one argument. The
			// number of updated rows is discarded.
			database.update(table, values, column + " = ? ", value);
		}
		return false;
	}

	/**
	 * Same to {@link SqlDatabase#insert(String, ContentValues)}, but any conflicting row in the table is replaced
	 *
	 * @param table The table name to replace
	 * @param values Insert data values
	 * @return Returns true if the row was written
	 */
	public final boolean replace(final String table, final ContentValues values) {
		return !EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table) && !EmptyChecks.isNull(values)
				&& (-1L != database.replace(table, "_id", values));
	}

	/**
	 * Delete all matched records in database, only works on single filter
	 *
	 * @param table The table name to delete
	 * @param column Search filter column name
	 * @param value Search filter values
	 * @return Returns true if execute without any exception
	 */
	public final boolean deleteWhere(final String table, final String column, final String[] value) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table) && !EmptyChecks.isEmptyText(column)) {
			database.delete(table, column + " = ? ", value);
			return true;
		}
		return false;
	}

	/**
	 * Delete all matched records in database
	 *
	 * @param table The table name to insert
	 * @param values Search filter values
	 * @return Returns true if execute without any exception
	 */
	public final boolean deleteByValues(final String table, final ContentValues values) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table) && !EmptyChecks.isNull(values)) {
			final int count = values.size();
			// An empty filter returns early instead of deleting every row.
			if (count == 0) {
				return false;
			}
			String filterStr = "";
			final String[] filterArgs = new String[count];
			final Set<Map.Entry<String, Object>> valueSet = values.valueSet();
			final Iterator<Map.Entry<String, Object>> iterator = valueSet.iterator();
			int index = 0;
			while (iterator.hasNext()) {
				final Map.Entry<String, Object> entry = iterator.next();
				// Entries are joined with "and" in valueSet order, and the args follow the same
				// order, e.g. {a=1, b=x} gives "a = ? and b = ? " with ["1", "x"].
				if (count == 1) {
					filterStr = filterStr + entry.getKey() + " = ? ";
					filterArgs[index] = values.getAsString(entry.getKey());
					break;
				}
				if (iterator.hasNext()) {
					filterStr = filterStr + entry.getKey() + " = ? and ";
					filterArgs[index] = values.getAsString(entry.getKey());
					index += 1;
				} else {
					filterStr = filterStr + entry.getKey() + " = ? ";
					filterArgs[index] = values.getAsString(entry.getKey());
				}
			}
			database.delete(table, filterStr, filterArgs);
			return true;
		}
		return false;
	}

	/**
	 * Delete all records in table
	 *
	 * @param table The table name to clear
	 * @return Returns true if execute without any exception
	 */
	public final boolean clearTable(final String table) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table)) {
			// With no where clause every row is deleted, but the table is kept.
			database.execSQL("delete from '" + table + "'");
			return true;
		}
		return false;
	}

	/**
	 * Wrapper method to query all records from database
	 */
	public final Cursor query(final String table, final String[] columns, final String selection, final String[] selectionArgs, final String groupBy, final String having, final String orderBy) {
		return !EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(table) ? database.query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy) : null;
	}

	/**
	 * Query all data records from database with provided SQL {@code order by} clause <br>
	 * If you need more complex query clause you should call {@link SqlDatabase#query(String, String[], String, String[], String, String, String)}
	 *
	 * @param table The table to query
	 * @param orderSQL Query filter text
	 */
	public final Cursor queryOrderBy(final String table, final String orderSQL) {
		return query(table, null, null, null, null, null, orderSQL);
	}

	/**
	 * Query data by page
	 *
	 * @param table Querying table name
	 * @param selection The condition to search, eg: {@code where _id > ?}
	 * @param selectionArgs An array of conditions, if selection parameter has replacement operator ?, then selectionArgs.length equals to the number of ? contain in selection
	 * @param desc Define the order of results: {@code desc} or {@code asc}
	 * @param pageSize Page record size
	 * @param pageNO Row offset to start from
	 * @return A database cursor to iterate result data
	 */
	public final Cursor queryPage(final String table, final String selection, final String[] selectionArgs, final String desc, final int pageSize, final int pageNO) {
		// desc follows "order by" directly, so it must be a full term such as "_id desc".
		// selection goes in raw after the table name and must carry its own "where". E.g. t,
		// "where _id > ?", null, 20, 40 gives "select * from t where _id > ? order by _id asc
		// limit 20 offset 40". That is rows 41 to 60, because pageNO is a row offset.
		final String _desc = desc == null || desc.length() == 0 ? "_id asc" : desc;
		final String _selection = selection == null || selection.length() == 0 ? "" : selection;
		final String sql = String.format(Locale.getDefault(), "select * from %s %s order by %s limit %d offset %d", table,
				_selection, _desc, pageSize, pageNO);
		return rawQuery(sql, selectionArgs);
	}

	/**
	 * Wrapper method to run SQL command on current database
	 *
	 * @param sql The SQL command to run
	 * @param args SQL parameters
	 * @return Returns true if execute without any exception
	 */
	public final boolean execSqlWithArgs(final String sql, final Object[] args) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(sql)) {
			try {
				database.execSQL(sql, args);
				return true;
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Wrapper method to run SQL command on current database
	 *
	 * @param sql The SQL command to run
	 * @return Returns true if execute without any exception
	 */
	public final boolean execSql(final String sql) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(sql)) {
			try {
				database.execSQL(sql);
				return true;
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Wrapper method, let you use whatever SQL as you want
	 *
	 * @param sql The SQL command to run
	 * @param selectionArgs An array of conditions, if selection parameter has replacement operator ?, then selectionArgs.length equals to the number of ? contain in selection
	 * @return A database cursor to iterate result data
	 */
	public final Cursor rawQuery(final String sql, final String[] selectionArgs) {
		if (!EmptyChecks.isNull(database) && !EmptyChecks.isEmptyText(sql)) {
			try {
				// Errors yield null. The caller must close any cursor returned.
				return database.rawQuery(sql, selectionArgs);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Start a big transaction operation
	 */
	public final void beginTransaction() {
		if (!EmptyChecks.isNull(database)) {
			try {
				// Failures in the transaction wrappers are only printed, and nothing reaches the
				// caller.
				database.beginTransaction();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set current transaction status to success(dose not commit yet), commit on {@link SqlDatabase#endTransaction()}
	 */
	public final void setTransactionSuccessful() {
		if (!EmptyChecks.isNull(database)) {
			try {
				database.setTransactionSuccessful();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Commit or roll back the transaction depend on transaction status which set by {@link SqlDatabase#setTransactionSuccessful()}
	 */
	public final void endTransaction() {
		if (!EmptyChecks.isNull(database)) {
			try {
				database.endTransaction();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
}

package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the data access of one table. Every public operation creates the table if needed, opens
 * the shared database, does its work and closes again. Exceptions are printed and turned into
 * false, null or no result.
 */
public abstract class BaseDao<E> {

	protected SqlDatabase database;
	/**
	 * Set only after the table check passes, so a failed attempt is retried by the next operation.
	 */
	private boolean initialized;

	/**
	 * Define the column names and types to create in provided list
	 *
	 * @param list A object variable to hold the column names and types
	 */
	public abstract void defineColumns(List<ColumnDefinition> list);

	/**
	 * @return The table name to operate on
	 */
	public abstract String getTableName();

	/**
	 * @return Database configuration which connect to a particular database file, can be same instance for difference tables
	 */
	public abstract DatabaseConfig getConfig();

	/**
	 * Read current data instance from values from Cursor
	 * @param cursor A cursor that should be read to this data instance
	 * @return A instance contain all the data from db
	 */
	public abstract E readRow(Cursor cursor);

	/**
	 * Write instance value to insert or replace row
	 * @param values A object variable to write the instance data to
	 * @param instance The value instance that should be written to this values
	 */
	public abstract void writeInsertValues(ContentValues values, E instance);

	/**
	 * Write instance data to particular update condition, generate {@code (table).update} code
	 * @param values A values should be written current instance
	 * @param instance The value instance that should be written to this values
	 */
	public void writeUpdateValues(ContentValues values, E instance) {
	}

	/**
	 * Write instance data to column values that are used as the filter when deleting rows
	 *
	 * @param values A values should be written current instance
	 * @param instance The value instance that should be written to this values
	 */
	public abstract void writeReplaceValues(ContentValues values, E instance);

	/**
	 * Called when we need to update this table, you can append new columns to current table
	 *
	 * @param columns A object variable to hold the new column names and types
	 * @param oldVersion Old database version
	 * @param newVersion New database version
	 */
	public void addColumns(List<ColumnDefinition> columns, int oldVersion, int newVersion) {
	}

	/**
	 * Query data from database
	 *
	 * @param db The {@code SqlDatabase} object
	 * @param condition Query selection condition
	 * @return A {@code Cursor} contain query result
	 */
	public Cursor queryCursor(SqlDatabase db, String... condition) {
		// With this default there is no cursor, so queryFirst and queryList return null until a
		// subclass overrides it.
		return null;
	}

	/**
	 * A helper method that call by time to define how to update the table when version changes
	 */
	public final void upgradeTable(final SqlDatabase database, int oldVersion, int newVersion) {
		// Only an existing table gets new columns. A missing table is built later from
		// defineColumns, which must already list them.
		if (database.tableExists(getTableName())) {
			final List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
			addColumns(columns, oldVersion, newVersion);
			if (!columns.isEmpty()) {
				for (ColumnDefinition column : columns) {
					// Name and type go in verbatim, e.g. "age" and "INTEGER DEFAULT 0" give ALTER
					// TABLE t ADD COLUMN age INTEGER DEFAULT 0.
					database.execSql(String.format("ALTER TABLE %s ADD COLUMN %s %s", this.getTableName(),
							column.columnName, column.columnType));
				}
			}
		}
	}

	/**
	 * A helper method that call by time to define how to create a new table
	 */
	public void createTableIfNeeded() {
		if (!initialized) {
			try {
				// Opening and closing around the check keeps the shared open count balanced. The
				// database field is kept and reused by every later operation.
				this.database = DatabaseFactory.getDatabase(getConfig());
				this.database.open();
				if (!database.tableExists(getTableName())) {
					final List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
					defineColumns(columns);
					database.createTable(getTableName(), columns);
				}
				initialized = true;
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				this.database.close();
			}
		}
	}

	/**
	 * Insert data to database
	 *
	 * @param instance The value instance that should be written to this values
	 * @return Returns true if the row was inserted
	 */
	public final boolean insert(final E instance) {
		try {
			// This must run first because it assigns this.database, which the open() below needs.
			this.createTableIfNeeded();
			this.database.open();
			final ContentValues values = new ContentValues();
			writeInsertValues(values, instance);
			return this.database.insert(getTableName(), values);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
		return false;
	}

	/**
	 * Insert data to database, any conflicting row is replaced
	 *
	 * @param instance The value instance that should be written to this values
	 * @return Returns true if the row was written
	 */
	public final boolean replace(final E instance) {
		try {
			this.createTableIfNeeded();
			this.database.open();
			final ContentValues values = new ContentValues();
			writeInsertValues(values, instance);
			return this.database.replace(getTableName(), values);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
		return false;
	}

	/**
	 * Update matched records in database
	 *
	 * @param instance The value instance that should be written to this values
	 * @param whereColumn Search filter column name
	 * @param whereValue Search filter values
	 * @return Always returns false
	 */
	public final boolean updateWhere(final E instance, final String whereColumn, final String[] whereValue)	{
		try {
			this.createTableIfNeeded();
			this.database.open();
			final ContentValues values = new ContentValues();
			// The default writeUpdateValues writes nothing, so subclasses that use updateWhere
			// must override it.
			writeUpdateValues(values, instance);
			this.database.update(getTableName(), values, whereColumn, whereValue);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
		// The result is false even when rows changed, so callers cannot use it to detect success.
		return false;
	}

	/**
	 * Query the first matched object from database
	 *
	 * @param condition Search filter column name and values start with column name
	 * @return A instance hold all the data record
	 */
	public final E queryFirst(final String... condition) {
		E obj = null;
		try {
			this.createTableIfNeeded();
			this.database.open();
			final Cursor cursor = queryCursor(database, condition);
			if (cursor == null) {
				return obj;
			}
			// Only the first matching row is read. The cursor is closed on both branches.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				obj = readRow(cursor);
				cursor.close();
			} else {
				cursor.close();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
		return obj;
	}

	/**
	 * Query all matched object from database
	 *
	 * @param condition Search filter column name and values start with column name
	 * @return A instance hold all the data record
	 */
	protected final List<E> queryList(final String... condition) {
		// Stays null, not an empty list, when there is no cursor, no rows, or an error, so callers
		// must check for null.
		List<E> list = null;
		try {
			this.createTableIfNeeded();
			this.database.open();
			final Cursor cursor = queryCursor(database, condition);
			if (cursor == null) {
				return list;
			}
			if (cursor.getCount() > 0) {
				final List<E> rows = new ArrayList<E>();
				cursor.moveToFirst();
				rows.add(readRow(cursor));
				// getCount() > 0 guarantees a first row. The isLast test then reads each remaining
				// row exactly once.
				while (!cursor.isLast()) {
					cursor.moveToNext();
					rows.add(readRow(cursor));
				}
				cursor.close();
				return rows;
			} else {
				cursor.close();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
		return list;
	}

	/**
	 * Deletes rows in the provided database that match the passed in where
	 *
	 * @param instance The delete filter object
	 */
	public final void deleteByValues(final E instance) {
		try {
			this.createTableIfNeeded();
			this.database.open();
			final ContentValues values = new ContentValues();
			writeReplaceValues(values, instance);
			database.deleteByValues(getTableName(), values);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
	}

	/**
	 * Delete all matched records from database in a single SQL transaction,
	 * instead of calling {@link BaseDao#deleteByValues(Object)} many times
	 *
	 * @param list The instance list that used as delete filter
	 */
	public final void deleteAll(List<E> list) {
		try {
			this.createTableIfNeeded();
			this.database.open();
			this.database.beginTransaction();
			try {
				for (E instance : list) {
					ContentValues values = new ContentValues();
					writeReplaceValues(values, instance);
					this.database.deleteByValues(getTableName(), values);
				}
				// Marked successful only after every delete has returned, so the deletes commit
				// together.
				this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
	}

	/**
	 * Delete all records in table
	 */
	public final void clear() {
		try {
			this.createTableIfNeeded();
			this.database.open();
			this.database.clearTable(getTableName());
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
	}

	/**
	 * Replace all data in table, use {@link BaseDao#replace(Object)} method. Will block current thread while save all data
	 *
	 * @param instances A instance list contain all the objects need to operate
	 */
	public final void replaceAll(final List<E> instances) {
		// A null or empty list returns before the database is touched.
		if (instances == null || instances.isEmpty()) {
			return;
		}
		try {
			this.createTableIfNeeded();
			// This outer open keeps the count above zero, so each replace reuses one connection
			// instead of reopening per row.
			this.database.open();
			for (final E obj : instances) {
				replace(obj);
			}
		} finally {
			this.database.close();
		}
	}

	/**
	 * Query all data records from database and returns all instances that built
	 *
	 * @param orderSQL {@code order by (xxx) (desc || asc)}, if you need more complex SQL you should call {@link QueryBuilder} method
	 * @return A instance list contain all the operated objects
	 */
	public final List<E> queryAllOrdered(final String orderSQL) {
		final List<E> list = new ArrayList<E>();
		try {
			this.createTableIfNeeded();
			this.database.open();
			// Ordering is always by _id, and orderSQL only supplies the direction, e.g. "desc"
			// gives "_id desc".
			final Cursor cursor = this.database.queryOrderBy(getTableName(), "_id " + orderSQL);
			if (cursor != null) {
				// The cursor starts before the first row, so moveToNext visits every row, and an
				// empty result simply skips the loop.
				while (cursor.moveToNext()) {
					list.add(readRow(cursor));
				}
				cursor.close();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
		return list;
	}
}

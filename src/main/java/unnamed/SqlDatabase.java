package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * Every open() must be paired with close(). The connection stays open while any caller still holds
 * it.
 */
public interface SqlDatabase {

	void open();

	void close();

	/**
	 * Wrapper method to create table in database
	 * @param table The table name to create
	 * @param columns A object variable to hold the new column names and types
	 * @return Returns true if create successful
	 */
	boolean createTable(String table, List<ColumnDefinition> columns);

	/**
	 * Wrapper method to drop table in database
	 * @param table The table name to drop
	 * @return Returns true if drop success
	 */
	boolean dropTable(String table);

	/**
	 * Check if database has table
	 * @param table Input table name to check
	 * @return True if table exists in database
	 */
	boolean tableExists(String table);

	/**
	 * Check if table has provided column
	 * @param table Input table name to check
	 * @param name The column name to check
	 * @return True if table has this column
	 */
	boolean hasColumnDefinition(String table, String name);

	/**
	 * Wrapper method to insert data to database
	 * @param table The table name to insert
	 * @param values Insert data values
	 * @return Returns true if the row was inserted
	 */
	boolean insert(String table, ContentValues values);

	/**
	 * Wrapper method to update matched records in database
	 *
	 * @param table The table name to update
	 * @param values Insert data values
	 * @param column Search filter column name
	 * @param value Search filter values
	 * @return Always returns false
	 */
	boolean update(String table, ContentValues values, String column, String[] value);

	/**
	 * Same to {@link SqlDatabase#insert(String, ContentValues)}, but any conflicting row in the table is replaced
	 * @param table The table name to replace
	 * @param values Insert data values
	 * @return Returns true if the row was written
	 */
	boolean replace(String table, ContentValues values);

	/**
	 * Delete all matched records in database, only works on single filter
	 *
	 * @param table The table name to delete
	 * @param column Search filter column name
	 * @param value Search filter values
	 * @return Returns true if execute without any exception
	 */
	boolean deleteWhere(String table, String column, String[] value);

	/**
	 * Delete all matched records in database.
	 *
	 * @param table The table name to delete
	 * @return Returns true if execute without any exception
	 */
	boolean deleteByValues(String table, ContentValues values);

	/**
	 * Delete all records in table
	 * @param table The table name to clear
	 * @return Returns true if execute without any exception
	 */
	boolean clearTable(String table);

	/**
	 * Wrapper method to query all records from database
	 *
	 * @param table The table to query
	 */
	Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

	/**
	 * Query all data records from database with provided SQL {@code order by} clause <br>
	 * If you need more complex query clause you should call {@link SqlDatabase#query(String, String[], String, String[], String, String, String)}
	 *
	 * @param table The table to query
	 * @param orderSQL Query filter text
	 */
	Cursor queryOrderBy(String table, String orderSQL);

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
	Cursor queryPage(String table, String selection, String[] selectionArgs, String desc, int pageSize, int pageNO);

	/**
	 * Wrapper method to run SQL command on current database
	 *
	 * @param sql The SQL command to run
	 * @param args SQL parameters
	 * @return Returns true if execute without any exception
	 */
	boolean execSqlWithArgs(String sql, Object[] args);

	/**
	 * Wrapper method to run SQL command on current database
	 *
	 * @param sql The SQL command to run
	 * @return Returns true if execute without any exception
	 */
	boolean execSql(String sql);

	/**
	 * Wrapper method, let you use whatever SQL as you want
	 *
	 * @param sql The SQL command to run
	 * @param selectionArgs An array of conditions, if selection parameter has replacement operator ?, then selectionArgs.length equals to the number of ? contain in selection
	 * @return A database cursor to iterate result data
	 */
	Cursor rawQuery(String sql, String[] selectionArgs);

	/**
	 * Start a big transaction operation
	 */
	void beginTransaction();

	/**
	 * Set current transaction status to success(dose not commit yet), commit on {@link SqlDatabase#endTransaction()}
	 */
	void setTransactionSuccessful();

	/**
	 * Commit or roll back the transaction depend on transaction status which set by {@link SqlDatabase#setTransactionSuccessful()}
	 */
	void endTransaction();
}

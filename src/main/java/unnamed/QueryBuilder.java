package unnamed;

/**
 * SQL query text builder
 *
 * @param <Dao> The belong table class
 */
public final class QueryBuilder<Dao extends BaseDao> {

	/**
	 * Generate the query SQL
	 */
	public StringBuilder sql;

	/**
	 * Create a new QueryBuilder instance, default in "select * from ". If you need a custom select query, keep the object variable and modify it by yourself
	 *
	 * @param dao The current database object that reading data from
	 * @param columns Maybe null
	 */
	public QueryBuilder(Dao dao, String... columns) {
		// 2048 is only the initial capacity.
		sql = new StringBuilder(2048);
		sql.append("select ");
		if (columns == null || columns.length <= 0) {
			sql.append("*");
		} else {
			int length = columns.length;
			sql.append(columns[0]);
			for (int i = 1; i < length; i++) {
				sql.append(", ").append(columns[i]);
			}
		}
		// E.g. columns "a", "b" on table t give "select a, b from t".
		sql.append(" from ").append(dao.getTableName());
	}

	/**
	 * Create a new QueryBuilder instance, default in "select * from ". If you need a custom select query, keep the object variable and modify it by yourself
	 *
	 * @param dao The current database object that reading data from
	 * @return A new SQL query builder
	 */
	public static <Dao extends BaseDao> QueryBuilder newQuery(Dao dao) {
		return new QueryBuilder(dao);
	}

	/**
	 * Append the where statement of value is a number
	 *
	 * <pre>
	 * whereNumber("date", ">", 10000000L)
	 *
	 * Will generate query as "select * from sms where date > 10000000"
	 * </pre>
	 *
	 * @param key The column that as the filter
	 * @param symbol Logical symbol
	 * @param value Number type values
	 * @return Current SQL QueryBuilder object
	 */
	public final QueryBuilder whereNumber(String key, String symbol, long value) {
		// Every call adds another " where ", so call it once per query.
		sql.append(" where ");
		sql.append(key);
		sql.append(" ").append(symbol);
		// The number goes in unquoted, and key and symbol go in raw.
		sql.append(" ").append(value);
		return this;
	}

	/**
	 * Append the where statement of value is a text
	 *
	 * <pre>
	 * whereText("address", "=", "10086")
	 *
	 * Will generate query as "select * from sms where address = '10086'"
	 * </pre>
	 *
	 * @param key The column that as the filter
	 * @param symbol Logical symbol
	 * @param value Text type values
	 * @return Current SQL QueryBuilder object
	 */
	public final QueryBuilder whereText(String key, String symbol, String value) {
		sql.append(" where ");
		sql.append(key);
		// A null value is written as the quoted text 'null', not SQL NULL.
		sql.append(" ").append(symbol);
		// quotes inside the value are doubled so it stays one SQL literal
		sql.append(" '").append(value == null ? null : value.replace("'", "''")).append("'");
		return this;
	}

	/**
	 * Append the and statement of value is a number
	 *
	 * <pre>
	 * whereNumber("date", ">", 10000000L).andNumber("status", "=", 0L)
	 *
	 * Will generate query as "select * from sms where date > 10000000 and status = 0"
	 * </pre>
	 *
	 * @param keyName Appending filter column
	 * @param filterSymbol Logical symbol
	 * @param value Number type values
	 * @return Current SQL QueryBuilder object
	 */
	public final QueryBuilder andNumber(String keyName, String filterSymbol, long value) {
		// Only text values are quoted. keyName and filterSymbol go in raw.
		sql.append(" and ").append(keyName);
		sql.append(" ").append(filterSymbol).append(" ").append(value);
		return this;
	}

	/**
	 * Append the and statement of value is a text
	 *
	 * <pre>
	 * whereNumber("date", ">", 10000000L).andText("address", "=", "10086")
	 *
	 * Will generate query as "select * from sms where date > 10000000 and address  = '10086'"
	 * </pre>
	 *
	 * @param keyName Appending filter column
	 * @param filterSymbol Logical symbol
	 * @param value Text type values
	 * @return Current SQL QueryBuilder object
	 */
	public final QueryBuilder andText(String keyName, String filterSymbol, String value) {
		sql.append(" and ").append(keyName);
		// quotes inside the value are doubled so it stays one SQL literal
		sql.append("  ").append(filterSymbol).append(" '").append(value == null ? null : value.replace("'", "''")).append("'");
		return this;
	}

	/**
	 * Append the order by statement
	 *
	 * <pre>
	 * whereNumber("date", ">", 10000000L).orderBy(true, "address", "date")
	 *
	 * Will generate query as "select * from sms where date > 10000000 order by address, date desc"
	 * </pre>
	 *
	 * @param desc Asc | desc
	 * @param names Multiple column syntax: Name_1, Name_2
	 * @return Current SQL QueryBuilder object
	 */
	public final QueryBuilder orderBy(boolean desc, String... names) {
		if (names != null && names.length != 0) {
			sql.append(" order by ").append(names[0]);
			for (int i = 1; i < names.length; i++) {
				sql.append(", ").append(names[i]);
			}
			// The direction applies only to the last name, so "order by address, date desc" still
			// sorts address ascending.
			if (desc) {
				sql.append(" desc");
			} else {
				sql.append(" asc");
			}
		}
		return this;
	}

	/**
	 * Append limit statement
	 *
	 * <pre>
	 * whereNumber("date", ">", 10000000L).limit(3)
	 *
	 * Will generate query as "select * from sms where date > 10000000 limit 3"
	 * </pre>
	 *
	 * @param number The limit number value
	 * @return Current SQL QueryBuilder object
	 */
	public final QueryBuilder limit(int number) {
		// Adds no offset, and the number is not checked.
		sql.append(" limit ").append(number);
		return this;
	}

}

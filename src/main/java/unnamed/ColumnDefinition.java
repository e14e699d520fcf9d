package unnamed;

/**
 * Column name and type text, inserted verbatim into CREATE TABLE and ALTER TABLE statements.
 */
public final class ColumnDefinition {

	public ColumnDefinition() {
	}

	/**
	 * @param columnName Define column name
	 * @param columnType Column type, can applied AutoIncrement, autoCreate, primaryKey and others rules.
	 */
	public ColumnDefinition(String columnName, String columnType) {
		this.columnName = columnName;
		this.columnType = columnType;
	}

	String columnName;
	String columnType;
}

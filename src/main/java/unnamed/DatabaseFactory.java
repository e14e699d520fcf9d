package unnamed;

/**
 * The entrance to get a database
 */
public final class DatabaseFactory {

	/**
	 * Only method to get database
	 *
	 * @param config The database configuration defines database name and version
	 * @return The database instance registered by unique config, or null if config is null
	 */
	public static SqlDatabase getDatabase(DatabaseConfig config) {
		if (config == null) {
			return null;
		}
		// The same config returns the same instance every time. The first call may run registered
		// migrations.
		return CachedSqlDatabase.getInstance(config);
	}
}

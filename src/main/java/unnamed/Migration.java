package unnamed;

/**
 * migrate runs at most once per process for a config: on its first request, on an open database,
 * and only if the stored version is nonzero and different.
 */
public interface Migration {

	/**
	 * Called when the version of the database given by {@link #getConfig()} changes, you can append new columns to tables
	 * @param database The SQL database instance that current migration work on, see {@link #getConfig()}
	 * @param oldVersion Old database version
	 * @param newVersion New database version
	 */
	void migrate(SqlDatabase database, int oldVersion, int newVersion);

	/**
	 * Get the database information to a database instance, keep the same to the database you want to migration
	 * @return The database config which contains the database version
	 */
	DatabaseConfig getConfig();

}

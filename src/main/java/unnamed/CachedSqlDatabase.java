/*
 * Keeps one database wrapper per config and opens the SQLite file from the config's location: a
 * folder on external storage, a verified copy of a bundled asset, or the app's private database
 * directory. The first request for a config opens the database once, runs each registered
 * migration bound to that config when the stored version differs, writes the new version, closes
 * it and caches the wrapper. Later requests return the cached wrapper, and callers pair open and
 * close themselves.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class CachedSqlDatabase extends AbstractSqlDatabase {

	/**
	 * Lookups rely on the config's equals and hashCode, so equal configs share one wrapper.
	 */
	private static final Map<DatabaseConfig, CachedSqlDatabase> instances = new HashMap<DatabaseConfig, CachedSqlDatabase>(5);
	private DatabaseConfig config;

	private CachedSqlDatabase() {
	}

	@Override
	protected final synchronized SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			if (config.isSDCard()) {
				File sdCard = new File(config.getSDCardPath());
				// The folder is created when missing; if that fails, null is returned and open()
				// leaves the count unchanged.
				if (sdCard.exists() || sdCard.mkdirs()) {
					final File databaseFile = new File(sdCard, config.getName());
					database = SQLiteDatabase.openOrCreateDatabase(databaseFile.getPath(), null,
							new DatabaseErrorHandler() {
								@Override
								public void onCorruption(SQLiteDatabase db) {
									if (databaseFile.delete()) {
										open();
									}
								}
							});
				}
			} else if (config.isFromAsset()) {
				// The asset copy is checked and refreshed before the file is opened.
				DatabaseFiles.prepareAsset(config);
				File databaseFile = DatabaseFiles.getDatabaseFile(config);
				database = SQLiteDatabase.openDatabase(databaseFile.getPath(), null,
						config.isReadOnly() ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE);
			} else {
				database = AppHolder.getContext().openOrCreateDatabase(config.getName(), Context.MODE_PRIVATE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

	/**
	 * Get the SqlDatabase instance, this is class only one access point
	 *
	 * @param config {@link DatabaseConfig} The database config
	 * @return The initialized {@link SqlDatabase} instance
	 */
	public static SqlDatabase getInstance(DatabaseConfig config) {
		CachedSqlDatabase database = getOrCreate(config);
		return database;
	}

	private static synchronized CachedSqlDatabase getOrCreate(DatabaseConfig config) {
		CachedSqlDatabase database = instances.get(config);
		if (database == null) {
			database = new CachedSqlDatabase();
			database.config = config;
			// open once to read the stored version and run registered migrations
			database.open();
			if (!config.isReadOnly()) {
				int oldVersion = database.database.getVersion();
				int newVersion = config.getVersion();
				if (oldVersion != newVersion) {
					// A stored version of 0 means a new database, so migrations are skipped and
					// only the version is written; stored 2 with configured 3 runs
					// migrate(database, 2, 3).
					if (oldVersion != 0) {
						MigrationRegistry registry = MigrationRegistry.getInstance();
						// Migrations are copied to an array so iteration works on a snapshot of
						// the registry list.
						Migration[] tmp = new Migration[registry.listeners.size()];
						registry.listeners.toArray(tmp);
						for (Migration migration : tmp) {
							if (config.equals(migration.getConfig())) {
								migration.migrate(database, oldVersion, newVersion);
							}
						}
					}
					database.database.setVersion(newVersion);
				}
			}
			// This close balances the open above, so the cached wrapper starts with a zero open
			// count.
			database.close();
			instances.put(config, database);
		}
		return database;
	}
}

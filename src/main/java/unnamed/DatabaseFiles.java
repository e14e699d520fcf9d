package unnamed;

import java.io.File;

/**
 * A file helper to get database file
 */
public final class DatabaseFiles {

	/**
	 * Copy asset file to device
	 *
	 * @param config The database config want to create
	 */
	public static synchronized void prepareAsset(DatabaseConfig config) {
		// Static and synchronized, so only one asset copy runs at a time, across all configs.
		AssetItem handler = new AssetDatabaseCopier(config);
		AssetHelper.processAsset(handler);
	}

	/**
	 * Get database file by config {@link DatabaseConfig}, database files are stored in the "databases" folder next to the app's files folder
	 */
	static File getDatabaseFile(DatabaseConfig config) {
		StringBuilder databaseBuilder = new StringBuilder();
		// The "databases" folder sits beside the app's files folder and is created on first use.
		databaseBuilder.append(AppHolder.getContext().getFilesDir().getParent()).append(File.separator).append("databases");
		File databaseFile = new File(databaseBuilder.toString());
		if (!databaseFile.exists()) {
			databaseFile.mkdirs();
		}
		// The file is named exactly config.getName().
		databaseFile = new File(databaseFile, config.getName());
		return databaseFile;
	}
}

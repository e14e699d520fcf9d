package unnamed;

/**
 * Used as a cache key and compared by equals with each migration's config, so equal configs share
 * one connection and one set of migrations.
 */
public interface DatabaseConfig {

	String getName();

	/**
	 * Compared with the version stored in the file. A stored 0 is treated as a fresh database.
	 */
	int getVersion();

	/**
	 * Use asset database file from /assets folder as sql database, the asset is copied to a writable location
	 *
	 * @return True if create database from built-in asset file
	 */
	boolean isFromAsset();

	/**
	 * Path of the asset file
	 *
	 * @return Asset file name
	 */
	String getAssetPath();

	/**
	 * A md5 file to verify asset database file
	 *
	 * @return Path of the md5 record file
	 */
	String getAssetMD5();

	/**
	 * Only read SqlDatabase, should only use for build-in SqlDatabase asset used
	 *
	 * @return true for open database in read only mode
	 */
	boolean isReadOnly();

	/**
	 * Whether use SDCARD as sql database location
	 *
	 * @return true if save database to sdcard
	 */
	boolean isSDCard();

	/**
	 * Get sql database sdcard path
	 *
	 * @return Database file location
	 */
	String getSDCardPath();
}

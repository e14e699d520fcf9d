/*
 * Base config whose getters all return null, zero or false, giving a version-0 database in the
 * app's private directory; subclasses override what they need.
 */
package unnamed;

public class DefaultDatabaseConfig implements DatabaseConfig {

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public boolean isFromAsset() {
		return false;
	}

	@Override
	public String getAssetPath() {
		return null;
	}

	@Override
	public String getAssetMD5() {
		return null;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public boolean isSDCard() {
		return false;
	}

	@Override
	public String getSDCardPath() {
		return null;
	}
}

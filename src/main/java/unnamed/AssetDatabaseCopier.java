/*
 * Keeps an app-private copy of a bundled database asset in step with a checksum asset shipped
 * beside it. shouldRunBeforeUpdate reads the expected MD5 and compares it with the value last
 * stored in preferences. onBeforeUpdate replaces the database file with the asset, verifies the
 * copy's MD5 and stores it. The asset name and preference key are MD5 hex digests of the
 * configured name.
 */
package unnamed;

import com.soldabex.safe.common.exception.GuardHashVerifyException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

final class AssetDatabaseCopier implements AssetItem {

	/**
	 * One preference store is shared by every copier, with each database kept apart by its own
	 * hashKey.
	 */
	private static final Preferences prefs = new Preferences(AppHolder.getContext(), "asset_helper");
	final String nameHash;
	final String hashKey;
	DatabaseConfig config;
	String expectedMd5;

	AssetDatabaseCopier(DatabaseConfig config) {
		this.config = config;
		this.nameHash = DigestUtil.digestToHex(config.getName().getBytes(), "MD5");
		this.hashKey = DigestUtil.digestToHex(("md5_" + config.getName()).getBytes(), "MD5");
	}

	@Override
	public final String getAssetName() {
		return this.nameHash;
	}

	@Override
	public final boolean shouldRunBeforeUpdate() {
		try {
			InputStream inputStream = AppHolder.getContext().getAssets().open(config.getAssetMD5());
			BufferedReader firstLine = new BufferedReader(new InputStreamReader(inputStream));
			// Only the first line of the checksum asset is taken as the expected digest.
			expectedMd5 = firstLine.readLine();
			firstLine.close();
			inputStream.close();
			return !prefs.getString(hashKey, "NULL").equals(expectedMd5);
		} catch (Exception ignore) {
		}
		// Any failure while reading the checksum asset counts as needing a fresh copy.
		return true;
	}

	@Override
	public final boolean onBeforeUpdate() {
		try {
			DatabaseConfig config = this.config;
			File databaseFile = DatabaseFiles.getDatabaseFile(this.config);
			// An existing file must be removed first; if deletion fails, the old file stays and
			// false is returned.
			if (databaseFile.exists()) {
				if (!databaseFile.delete()) {
					return false;
				}
			}
			InputStream inputStream = AppHolder.getContext().getResources().getAssets().open(config.getAssetPath());
			FileOutputStream outputStream = new FileOutputStream(databaseFile);
			byte[] buffer = new byte[65536];
			while (true) {
				int read = inputStream.read(buffer);
				if (read == -1) {
					break;
				}
				outputStream.write(buffer, 0, read);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
			// expectedMd5 is set only in shouldRunBeforeUpdate, so that must run first. A mismatch
			// throws, is caught below and leaves the stored digest unchanged, so the next check
			// still reports the copy as stale.
			if (!DigestUtil.digestFileToHex(databaseFile, "MD5").equalsIgnoreCase(expectedMd5)) {
				throw new GuardHashVerifyException(config.getName() + " db verify failure.");
			}
			prefs.putString(hashKey, expectedMd5);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public final void onUpdate() {
	}
}

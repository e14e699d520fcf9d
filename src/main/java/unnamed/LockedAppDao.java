/*
 * Process-wide singleton over the locked_app table, which holds one row per locked package with
 * the app name and install time. Inserts and deletes post a local target_apps_changed broadcast;
 * UnlockBroadcastReceiver answers it by reloading getLockedPackageNames into the accessibility
 * service. onDowngrade moves rows from the lockprogram table into locked_app when oldVersion is 2.
 * readEntries turns any cursor with these columns into AppLockEntry objects.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public final class LockedAppDao extends BaseTable {

    private static LockedAppDao instance;

    private LockedAppDao() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static LockedAppDao getInstance() {
        if (instance == null) {
            instance = new LockedAppDao();
        }
        return instance;
    }
    


	@Override
	public final void onCreateTable(SQLiteDatabase db) {
		String sql = String.format(
                "CREATE TABLE IF NOT EXISTS %s(\n" +
                        "_id             INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                        "package_name   TEXT       NOT NULL,\n" +
                        "app_name       TEXT(30)   NOT NULL,\n" +
                        "installed_time INTEGER    NOT NULL,\n" +
                        "UNIQUE('package_name')\n" +
                        ");", "locked_app");
		
		db.execSQL(sql);
	}

	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion) {
		// migrate the old "lockprogram" table into "locked_app"
		if(oldVersion == 2) {
			
			// Uses the same schema as onCreateTable, and IF NOT EXISTS makes this harmless when
			// the table is already there.
			String lock_app_sql = String.format(
	                "CREATE TABLE IF NOT EXISTS %s(\n" +
	                        "_id             INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
	                        "package_name   TEXT       NOT NULL,\n" +
	                        "app_name       TEXT(30)   NOT NULL,\n" +
	                        "installed_time INTEGER    NOT NULL,\n" +
	                        "UNIQUE('package_name')\n" +
	                        ");", "locked_app");
			db.execSQL(lock_app_sql);
			
			final String TABLE_NAME = "lockprogram";
	        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
	        if(c != null) {
	            db.beginTransaction();
	            while (c.moveToNext()) {
                    // The old table uses the column names packageName, id and appName.
                    String packageName = c.getString(c.getColumnIndex("packageName"));
                    final ApplicationInfo appInfo = PackageUtils.getApplicationInfo(AppContext.getContext(), packageName, PackageManager.GET_META_DATA);
                    // Packages that are no longer installed return null here and are dropped from
                    // the migration.
                    if (appInfo != null) {
                        ContentValues values = new ContentValues();
                        // The old id is kept as _id, so each row keeps its identity.
                        values.put(BaseColumns._ID, c.getInt(c.getColumnIndex("id")));
                        values.put("package_name", packageName);
                        values.put("app_name", c.getString(c.getColumnIndex("appName")));
                        String apkPath = appInfo.sourceDir;
                        // The install time is the last-modified time of the package's APK file, in
                        // milliseconds.
                        values.put("installed_time", new File(apkPath).lastModified());
                        db.insertWithOnConflict("locked_app", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
				
	            db.setTransactionSuccessful();
	            db.endTransaction();
	            c.close();
	        }
	        // The old table is dropped once its rows have been copied.
	        db.execSQL("DROP TABLE " + TABLE_NAME);
		}
	}

	public boolean insertLockedApp(AppLockEntry entry) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("package_name", entry.packageName);
        values.put("app_name", entry.appName);
        values.put("installed_time", entry.installedTime);
        // CONFLICT_REPLACE makes a failed insert return -1, which is the only case reported as
        // failure.
        boolean inserted = db.insertWithOnConflict("locked_app", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        
        if (inserted) {
            sendChangeBroadcast(1, entry.packageName);
        }
        return inserted;
    }
	public boolean removeLockedApp(AppLockEntry entry) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows are deleted by id; the package name is used only for the broadcast, and any nonzero
        // deleted count counts as success.
        boolean deleted = db.delete("locked_app", BaseColumns._ID + " = " + entry.id, null) != 0L;
        
        if (deleted) {
            sendChangeBroadcast(2, entry.packageName);
        }
        
        return deleted;
    }
	
	// action: 1 = added, 2 = removed
	private static void sendChangeBroadcast(int action, String packageName) {
        Intent intent = new Intent("target_apps_changed");
        intent.putExtra("action", action);
        intent.putExtra("packageName", packageName);
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
    }
	
	public HashSet<String> getLockedPackageNames() {
        HashSet<String> pkgNameSet = new HashSet<>();
        Cursor c = query2("locked_app", new String[]{"package_name"}, null, null, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                // Column 0 is package_name, the only column requested.
                pkgNameSet.add(c.getString(0));
            }
            c.close();
        }
        return pkgNameSet;
    }
	
	/**
	 * Column indexes are looked up once, and reading starts with moveToNext, so the cursor must
	 * sit before its first row; rows are appended to the given list and the cursor is left open.
	 */
	public static void readEntries(List<AppLockEntry> entries, Cursor c) {
        int idIndex = c.getColumnIndex(BaseColumns._ID);
        int pkgNameIndex = c.getColumnIndex("package_name");
        int appNameIndex = c.getColumnIndex("app_name");
        int installedTimeIndex = c.getColumnIndex("installed_time");
        while (c.moveToNext()) {
            AppLockEntry entry = new AppLockEntry();
            entry.id = c.getInt(idIndex);
            entry.packageName = c.getString(pkgNameIndex);
            entry.appName = c.getString(appNameIndex);
            entry.installedTime = c.getLong(installedTimeIndex);
            entries.add(entry);
        }
    }

}

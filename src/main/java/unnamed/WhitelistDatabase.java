/*
 * Opens the bundled av_whitelist.db SQLite file and answers package lookups against its
 * whitetable. When the file is absent, it is first unzipped from the av/whitelistdb asset into the
 * app's databases folder. The connection is kept in one static field shared by all instances, and
 * the constructor opens it only while that field is null. An existing file for which checkVersion
 * returns true is deleted before opening, so the asset copy replaces it. queryByPackage is
 * synchronized and reopens the connection when the field is null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class WhitelistDatabase {

    public static WhitelistDatabase instance;
    private static SQLiteDatabase database;

    public WhitelistDatabase(Context context) {
        try {
            if (database == null) {
                File file = context.getDatabasePath("av_whitelist.db");
                // checkVersion itself opens the existing file and, when it returns true, closes
                // it. After the deletion, openDatabase finds the connection closed and the file
                // missing, so it unzips the asset again.
                if (file.exists() && checkVersion()) {
                    file.delete();
                }

                database = openDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SQLiteDatabase reopen() {
        database = openDatabase();
        return database;
    }

    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        // An open connection is reused; a closed or null one triggers a fresh open.
        if (database != null && database.isOpen()) {
            db = database;
        } else {
            try {
                if (!databaseExists(AppHolder.getContext())) {
                    try {
                        // The unzip target is the databases folder beside the files directory, the
                        // same folder databaseExists checks.
                        File file = new File(AppHolder.getContext().getFilesDir().getParentFile(), "databases");
                        InputStream inputStream = AppHolder.getContext().getAssets().open("av/whitelistdb");
                        ZipUtils.unzip(inputStream, file.getAbsolutePath());
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String path = AppHolder.getContext().getDatabasePath("av_whitelist.db").getAbsolutePath();
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                db = database;
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the previous static connection is returned, which may be closed or
                // null.
                db = database;
            }
        }
        return db;
    }

    public final synchronized List<VirusPair> queryByPackage(String pkgName) {
        if (database == null) {
            database = reopen();
        }

        // whitetable rows are matched on packagename, and each match becomes a VirusPair of
        // package name and sign. An unknown package yields an empty list.
        Cursor cursor = database.query("whitetable",
                null, "packagename=?", new String[]{pkgName}, null, null, null);
        if (cursor == null) {
            return null;
        }

        List<VirusPair> result = new ArrayList<VirusPair>();
        while (cursor.moveToNext()) {
            VirusPair pair = new VirusPair();
            pair.key = cursor.getString(cursor.getColumnIndex("packagename"));
            pair.value = cursor.getString(cursor.getColumnIndex("sign"));
            result.add(pair);
        }

        cursor.close();
        return result;
    }

    private static boolean databaseExists(Context context) {
        try {
            File databases = new File(context.getFilesDir().getParentFile(), "databases");
            File file = new File(databases, "av_whitelist.db");
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private synchronized boolean checkVersion() {
        try {
            database = reopen();
            // A missing version table makes the file count as outdated: the connection is closed
            // and true is returned.
            Cursor cursor = database.rawQuery("select * from sqlite_master where name=?", new String[]{"version"});
            if (cursor == null) {
                database.close();
                return true;
            }
            if (cursor.getCount() <= 0) {
                cursor.close();
                database.close();
                return true;
            }

            cursor.close();
            // An empty version table, or a null cursor, returns false and keeps the file.
            cursor = database.rawQuery("select * from version", null);
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            }

            cursor.moveToFirst();
            int index = cursor.getColumnIndex("name");
            // The name column of the first row is read as an integer, and a non-null value below 1
            // marks the file as outdated. For example, name 0 closes the connection and returns
            // true, while name 1 returns false.
            if (!cursor.isNull(index) && 1 > cursor.getInt(index)) {
                cursor.close();
                database.close();
                return true;
            }
        } catch (Exception e) {
            // Exceptions are printed, and the file is then treated as current.
            e.printStackTrace();
        }
        return false;
    }

}

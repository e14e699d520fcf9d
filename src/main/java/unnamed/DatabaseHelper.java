/*
 * Single SQLiteOpenHelper for the app database, at version 2, built lazily from AppHolder's
 * context. onCreate and onUpgrade forward to every BaseTable registered in daoMap and record flags
 * and versions, so BaseTable.register can replay them for tables that join later. The insert, bulk
 * insert and delete helpers run on the writable database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;
    /**
     * Set by the open callbacks and never reset. BaseTable.register reads these fields to catch up
     * late tables.
     */
    boolean created;
    boolean upgraded;
    int oldVersion;
    int newVersion;
    Map<Class<?>, BaseTable> daoMap = new HashMap<Class<?>, BaseTable>();

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            // The first call needs AppHolder's context to be set already, because the constructor
            // reads it.
            instance = new DatabaseHelper();
        }
        return instance;
    }

    private DatabaseHelper() {
        super(AppHolder.getContext(), "CmucGuardUnicomDB.db", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Logger2.debug("DBHelperManager", "onCreate: ");
        created = true;
        // Only tables already put in daoMap when the database is first opened receive
        // onCreateTable here.
        for (Class<?> key : daoMap.keySet())
        {
            BaseTable table = daoMap.get(key);
            table.onCreateTable(db);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.info("DBHelperManager", "onUpgrade: ");
        upgraded = true;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        for (Class<?> key : daoMap.keySet())
        {
            BaseTable table = daoMap.get(key);
            table.dispatchUpgrade(db, oldVersion, newVersion);
        }
    }

    public final Uri insert(ContentValues values, String table)
    {
        // With CONFLICT_NONE a failed insert returns -1, and that leads to a null result.
        long id = getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_NONE);
        if (id != -1L)
        {
            return Uri.parse((new StringBuilder("content://")).append("com.soldabex.safe.unicom.dbhelpermanager.provider").append("/").append(table).append("/").append(id).toString());
        } else
        {
            return null;
        }
    }

    public final int bulkInsert(String table, @NonNull ContentValues values[])
    {
        int failCount = 0;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues rows[] = values;
        int length = rows.length;
        for (int index = 0; index < length; index++)
        {
            ContentValues value = rows[index];
            long row;
            try{
                // CONFLICT_REPLACE replaces any row that conflicts on a unique key instead of
                // failing.
                row = db.insertWithOnConflict(table, null, value, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e){
                Logger2.error("DBHelperManager", "bulkInsert: " + value);
                // The transaction ends without being marked successful, so the rows already
                // inserted in this batch roll back before the exception is rethrown.
                db.endTransaction();
                throw new RuntimeException(e);
            }
            if (row == -1L)
            {
                failCount++;
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        // This returns the number of rows that did not return -1. For example, 5 values with one
        // failure gives 4.
        return values.length - failCount;
    }

    public final int delete2(String table, String whereClause, String[] whereArgs)
    {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public final int deleteInTransaction(String table, String whereClause, String[] whereArgs)
    {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            int count = db.delete(table, whereClause, whereArgs);
            db.setTransactionSuccessful();
            return count;
        } finally {
            // If delete throws, the transaction was never marked successful, so it rolls back.
            db.endTransaction();
        }
    }
}

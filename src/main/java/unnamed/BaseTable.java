/*
 * Base class for one table of the shared DatabaseHelper. register adds the table to the helper's
 * map, opens the database, and replays creation or upgrade when the helper has already recorded
 * those events. Subclasses override onCreateTable, onUpgrade and onDowngrade. dispatchUpgrade
 * chooses between the upgrade hooks using the global UpgradeFlags.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class BaseTable {
    protected DatabaseHelper dbHelper = DatabaseHelper.getInstance();

    public final void register() {
        DatabaseHelper helper = dbHelper;
        // The table is put in the map before the database is opened. If that open triggers
        // onCreate or onUpgrade, the helper's loops then already include this table.
        helper.daoMap.put(this.getClass(), this);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The created and upgraded flags stay set for the whole process, so a table registered
        // after the open still gets its create or upgrade step.
        if (helper.created) {
            onCreateTable(db);
        }
        if (helper.upgraded) {
            dispatchUpgrade(db, helper.oldVersion, helper.newVersion);
        }
    }

    private Cursor queryInternal(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        Cursor result = null;
        // On SQLiteException the error is printed and null is returned, so callers of query2 must
        // handle a null cursor.
        try {
            result = dbHelper.getReadableDatabase().query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public final Cursor query2(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return queryInternal(false, table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    /**
     * 缺省的创建数据库的方法
     */
    public void onCreateTable(SQLiteDatabase db) {
    }

    final void dispatchUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The downgrade flag wins over upgrade. When upgradeDisabled is set and there is no
        // downgrade, neither hook runs.
        if (UpgradeFlags.downgrade) {
            onDowngrade(db, oldVersion);
        } else if (!UpgradeFlags.upgradeDisabled) {
            onUpgrade(db, oldVersion);
        }
    }

    /**
     * 缺省的更新数据库的方法
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
    }

    /**
     * 降级回退的时候调用该方法
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion) {
    }
}

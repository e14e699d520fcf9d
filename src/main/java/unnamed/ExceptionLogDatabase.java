/*
 * SQLite helper for a one-table store of logged exceptions. It opens through the application
 * context, so keeping the helper does not keep the caller's context alive. onCreate builds the
 * table on first open. At schema version 1, onUpgrade has nothing to migrate, and onOpen and close
 * only defer to the base class.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 异常日志数据库
 */
public final class ExceptionLogDatabase extends SQLiteOpenHelper {

    public ExceptionLogDatabase(Context context) {
        super(context.getApplicationContext(), "ThrowalbeLog.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // When an insert omits exception_counts it becomes 1, and exception_sending may be null
        // because it carries no constraint.
        db.execSQL(" create table  table_exception(_id integer primary key autoincrement,exception_level integer not null, exception_msg text not null,exception_time timestamp not null, exception_md5 text not null, exception_counts integer DEFAULT 1, exception_sending bit);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public synchronized void close() {
        super.close();
    }

}

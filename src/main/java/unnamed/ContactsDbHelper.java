/*
 * Creates the SQLite database services.db. It holds key-value settings, accounts' CardDAV
 * services, their home sets and collections, and one sync-state row per raw contact. Foreign keys
 * are switched on for every connection, so deleting a service cascades to its home sets and
 * collections.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 通讯录同步数据库：服务、主集合、集合、设置，以及本地联系人与云端文件的对应关系
 */
public final class ContactsDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "services.db";
    private static final int DATABASE_VERSION = 1;

    public ContactsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // Runs on every open, before onCreate, so the ON DELETE CASCADE clauses below take effect.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE settings(setting TEXT NOT NULL, value TEXT NOT NULL)");
        // The unique index keeps one row per setting name.
        db.execSQL("CREATE UNIQUE INDEX settings_name ON settings(setting)");
        db.execSQL("CREATE TABLE services(_id INTEGER PRIMARY KEY AUTOINCREMENT, accountName TEXT NOT NULL,"
                + " service TEXT NOT NULL, token TEXT, server TEXT, principal TEXT)");
        // At most one service row per account and service type.
        db.execSQL("CREATE UNIQUE INDEX services_account ON services(accountName, service)");
        db.execSQL("CREATE TABLE homesets(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " serviceID INTEGER NOT NULL REFERENCES services ON DELETE CASCADE, url TEXT NOT NULL)");
        // A home set URL is listed once per service.
        db.execSQL("CREATE UNIQUE INDEX homesets_service_url ON homesets(serviceID, url)");
        db.execSQL("CREATE TABLE collections(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " serviceID INTEGER NOT NULL REFERENCES services ON DELETE CASCADE, url TEXT NOT NULL,"
                + " type TEXT, displayName TEXT, description TEXT, readOnly INTEGER DEFAULT 0, sync INTEGER DEFAULT 0)");
        db.execSQL("CREATE UNIQUE INDEX collections_service_url ON collections(serviceID, url)");
        // Keyed by raw contact id, so each phone contact has at most one stored file name, ETag,
        // hash, uid and name.
        db.execSQL("CREATE TABLE contacts_state(raw_id INTEGER PRIMARY KEY, file_name TEXT, etag TEXT,"
                + " hash TEXT, uid TEXT, name TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

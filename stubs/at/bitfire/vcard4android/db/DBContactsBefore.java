// Stand-in for the vendor's vcard4android addition DBContactsBefore: keeps a snapshot of the phone's raw
// contacts (id, version, name) taken before a sync, and records which contacts are new, changed or gone
// compared with that snapshot.
package at.bitfire.vcard4android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public final class DBContactsBefore extends SQLiteOpenHelper {
    private static final String DB_NAME = "contacts_before.db";

    private DBContactsBefore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE snapshot(_id INTEGER PRIMARY KEY, version INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE changes(raw_id INTEGER, kind TEXT, name TEXT, PRIMARY KEY(raw_id, kind))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static final class Row {
        final long version;
        final String name;

        Row(long version, String name) {
            this.version = version;
            this.name = name;
        }
    }

    /** The phone's raw contacts; a provider that cannot be read gives what was read so far (the snapshot is best effort). */
    private static Map<Long, Row> current(Context context) {
        Map<Long, Row> rows = new HashMap<>();
        Cursor c;
        try {
            c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.VERSION,
                        ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY},
                ContactsContract.RawContacts.DELETED + "=?", new String[]{"0"}, null);
        } catch (RuntimeException e) {
            return rows;
        }
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    rows.put(c.getLong(0), new Row(c.getLong(1), c.getString(2)));
                }
            } finally {
                c.close();
            }
        }
        return rows;
    }

    private static Map<Long, Row> snapshot(SQLiteDatabase db) {
        Map<Long, Row> rows = new HashMap<>();
        Cursor c = db.query("snapshot", new String[]{"_id", "version", "name"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                rows.put(c.getLong(0), new Row(c.getLong(1), c.getString(2)));
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /** Replaces the snapshot with the phone's current raw contacts and forgets the recorded changes. */
    public static void bkContactAndRawContactsAndData(Context context) {
        Map<Long, Row> rows = current(context);
        DBContactsBefore helper = new DBContactsBefore(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("snapshot", null, null);
                db.delete("changes", null, null);
                for (Map.Entry<Long, Row> e : rows.entrySet()) {
                    ContentValues values = new ContentValues();
                    values.put("_id", e.getKey());
                    values.put("version", e.getValue().version);
                    values.put("name", e.getValue().name);
                    db.insert("snapshot", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            helper.close();
        }
    }

    public static void findNewContactAndSaveToDb(Context context) {
        record(context, "new");
    }

    public static void findUpdateContactAndSaveToDb(Context context) {
        record(context, "update");
    }

    public static void findDeleteContactAndSaveToDb(Context context) {
        record(context, "delete");
    }

    private static void record(Context context, String kind) {
        Map<Long, Row> now = current(context);
        DBContactsBefore helper = new DBContactsBefore(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Map<Long, Row> before = snapshot(db);
            Map<Long, Row> found = new HashMap<>();
            if ("new".equals(kind)) {
                for (Map.Entry<Long, Row> e : now.entrySet()) {
                    if (!before.containsKey(e.getKey())) found.put(e.getKey(), e.getValue());
                }
            } else if ("update".equals(kind)) {
                for (Map.Entry<Long, Row> e : now.entrySet()) {
                    Row old = before.get(e.getKey());
                    if (old != null && old.version != e.getValue().version) found.put(e.getKey(), e.getValue());
                }
            } else {
                for (Map.Entry<Long, Row> e : before.entrySet()) {
                    if (!now.containsKey(e.getKey())) found.put(e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<Long, Row> e : found.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("raw_id", e.getKey());
                values.put("kind", kind);
                values.put("name", e.getValue().name);
                db.insertWithOnConflict("changes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } finally {
            helper.close();
        }
    }
}

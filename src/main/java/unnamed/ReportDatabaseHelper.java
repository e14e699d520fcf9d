/*
 * Defines and migrates the local SQLite schema for marked numbers, reported SMS and synced copies
 * of the call log, SMS inbox and contacts. It also provides two lookups over the marked numbers.
 * onCreateTable builds five tables and two views that join the synced tables with contacts and
 * with the report tables on formatted_number or sms_id. onUpgrade and onDowngrade are given the
 * old schema version and re-create missing tables and views. For version 2 they copy rows out of
 * the two legacy tables. fillFormattedNumbers backfills the normalized number column that the
 * views join on. toContentValues maps a ReportItem to the column names used by the two report
 * tables.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class ReportDatabaseHelper extends BaseTable {

    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static ReportDatabaseHelper instance;

    public static ReportDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new ReportDatabaseHelper();
        }
        return instance;
    }

    private ReportDatabaseHelper() {
    }

    @Override
    public final void onCreateTable(SQLiteDatabase db) {
        // sms_id may be null here, and content holds the message text of a reported SMS.
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id          INTEGER PRIMARY KEY AUTOINCREMENT,\nsms_id      INTEGER,\nnumber      TEXT(50)   NOT NULL,\ntimestamp   INTEGER    NOT NULL,\ntype        INTEGER    NOT NULL,\ntype_description TEXT(20)    NOT NULL,\ncontent     TEXT\n);",
                "sms_reported"));
        // formatted_number is the join key the call-log view uses; it has no UNIQUE constraint, so
        // one number can be marked many times.
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\ntype             INTEGER    NOT NULL,\ntype_description TEXT(20)   NOT NULL,\nnumber           TEXT(50)   NOT NULL,\nformatted_number TEXT(50)   NOT NULL,\ntimestamp        INTEGER    NOT NULL\n);",
                "phone_number_marked"));

        // sync
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\nlog_id      INTEGER    NOT NULL UNIQUE,\nnumber           TEXT(50)   NOT NULL,\nformatted_number TEXT,\ndate             INTEGER    NOT NULL,\ntype             INTEGER    NOT NULL,\nduration         INTEGER    NOT NULL\n);",
                "call_log"));
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\nsms_id           INTEGER    NOT NULL UNIQUE,\naddress           TEXT(50)   NOT NULL,\nformatted_number TEXT(50)   NOT NULL,\nbody             TEXT,\nthread_id        INTEGER,\ndate             INTEGER    NOT NULL\n);",
                "sms_inbox"));
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\ncontact_id       INTEGER NOT NULL UNIQUE,\ndisplay_name     TEXT    NOT NULL,\ndata1           TEXT    NOT NULL,\nformatted_number TEXT    NOT NULL\n);",
                "contacts"));

        // The LEFT JOINs keep every call row. has_reported and is_contact compare the joined
        // column with the call's number, giving 1 on a match and NULL when nothing joined. A
        // number with two rows in phone_number_marked yields two view rows for the same call.
        db.execSQL(String.format("CREATE VIEW IF NOT EXISTS %s AS SELECT call_log._id , call_log.log_id , call_log.number , call_log.formatted_number , call_log.date , contacts.display_name , call_log.type , call_log.duration , phone_number_marked.formatted_number = call_log.formatted_number AS has_reported , contacts.formatted_number = call_log.formatted_number AS is_contact from call_log LEFT JOIN contacts ON call_log.formatted_number=contacts.formatted_number LEFT JOIN phone_number_marked ON call_log.formatted_number=phone_number_marked.formatted_number",
                "view_call_log"));
        // Same pattern as the call-log view, but the reported flag joins on sms_id instead of on
        // the number.
        db.execSQL(String.format("CREATE VIEW IF NOT EXISTS %s AS SELECT sms_inbox._id , sms_inbox.sms_id , sms_inbox.address , sms_inbox.formatted_number , sms_inbox.date , contacts.display_name , sms_inbox.body , sms_reported.sms_id = sms_inbox.sms_id AS has_reported , contacts.formatted_number = sms_inbox.formatted_number AS is_contact from sms_inbox LEFT JOIN contacts ON sms_inbox.formatted_number=contacts.formatted_number LEFT JOIN sms_reported ON sms_inbox.sms_id=sms_reported.sms_id",
                "view_sms_inbox"));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Only old version 1 is handled; any other value leaves the schema unchanged.
        switch (oldVersion) {
            case 1:
                // Dropping first is required because the CREATE below uses IF NOT EXISTS and would
                // otherwise keep the old call_log layout.
                db.execSQL("DROP TABLE IF EXISTS call_log");
                // This runs before the views are created, because view_call_log joins on
                // phone_number_marked.formatted_number.
                fillFormattedNumbers(db);
                db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\nlog_id      INTEGER    NOT NULL UNIQUE,\nnumber           TEXT(50)   NOT NULL,\nformatted_number TEXT,\ndate             INTEGER    NOT NULL,\ntype             INTEGER    NOT NULL,\nduration         INTEGER    NOT NULL\n);",
                        "call_log"));
                db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\nsms_id           INTEGER    NOT NULL UNIQUE,\naddress           TEXT(50)   NOT NULL,\nformatted_number TEXT(50)   NOT NULL,\nbody             TEXT,\nthread_id        INTEGER,\ndate             INTEGER    NOT NULL\n);",
                        "sms_inbox"));
                db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\ncontact_id       INTEGER NOT NULL UNIQUE,\ndisplay_name     TEXT    NOT NULL,\ndata1           TEXT    NOT NULL,\nformatted_number TEXT    NOT NULL\n);",
                        "contacts"));

                db.execSQL(String.format("CREATE VIEW IF NOT EXISTS %s AS SELECT call_log._id , call_log.log_id , call_log.number , call_log.formatted_number , call_log.date , contacts.display_name , call_log.type , call_log.duration , phone_number_marked.formatted_number = call_log.formatted_number AS has_reported , contacts.formatted_number = call_log.formatted_number AS is_contact from call_log LEFT JOIN contacts ON call_log.formatted_number=contacts.formatted_number LEFT JOIN phone_number_marked ON call_log.formatted_number=phone_number_marked.formatted_number",
                        "view_call_log"));
                db.execSQL(String.format("CREATE VIEW IF NOT EXISTS %s AS SELECT sms_inbox._id , sms_inbox.sms_id , sms_inbox.address , sms_inbox.formatted_number , sms_inbox.date , contacts.display_name , sms_inbox.body , sms_reported.sms_id = sms_inbox.sms_id AS has_reported , contacts.formatted_number = sms_inbox.formatted_number AS is_contact from sms_inbox LEFT JOIN contacts ON sms_inbox.formatted_number=contacts.formatted_number LEFT JOIN sms_reported ON sms_inbox.sms_id=sms_reported.sms_id",
                        "view_sms_inbox"));
                break;
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion) {
        // Every statement uses IF NOT EXISTS, so re-creating tables and views that already exist
        // does nothing. The blocks below then add the version-specific data steps.
        if (oldVersion < 4) {
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id          INTEGER PRIMARY KEY AUTOINCREMENT,\nsms_id      INTEGER,\nnumber      TEXT(50)   NOT NULL,\ntimestamp   INTEGER    NOT NULL,\ntype        INTEGER    NOT NULL,\ntype_description TEXT(20)    NOT NULL,\ncontent     TEXT\n);",
                    "sms_reported"));
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\ntype             INTEGER    NOT NULL,\ntype_description TEXT(20)   NOT NULL,\nnumber           TEXT(50)   NOT NULL,\nformatted_number TEXT(50)   NOT NULL,\ntimestamp        INTEGER    NOT NULL\n);",
                    "phone_number_marked"));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\nsms_id           INTEGER    NOT NULL UNIQUE,\naddress           TEXT(50)   NOT NULL,\nformatted_number TEXT(50)   NOT NULL,\nbody             TEXT,\nthread_id        INTEGER,\ndate             INTEGER    NOT NULL\n);",
                    "sms_inbox"));
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\ncontact_id       INTEGER NOT NULL UNIQUE,\ndisplay_name     TEXT    NOT NULL,\ndata1           TEXT    NOT NULL,\nformatted_number TEXT    NOT NULL\n);",
                    "contacts"));
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(\n_id               INTEGER PRIMARY KEY AUTOINCREMENT,\nlog_id      INTEGER    NOT NULL UNIQUE,\nnumber           TEXT(50)   NOT NULL,\nformatted_number TEXT,\ndate             INTEGER    NOT NULL,\ntype             INTEGER    NOT NULL,\nduration         INTEGER    NOT NULL\n);",
                    "call_log"));

            db.execSQL(String.format("CREATE VIEW IF NOT EXISTS %s AS SELECT call_log._id , call_log.log_id , call_log.number , call_log.formatted_number , call_log.date , contacts.display_name , call_log.type , call_log.duration , phone_number_marked.formatted_number = call_log.formatted_number AS has_reported , contacts.formatted_number = call_log.formatted_number AS is_contact from call_log LEFT JOIN contacts ON call_log.formatted_number=contacts.formatted_number LEFT JOIN phone_number_marked ON call_log.formatted_number=phone_number_marked.formatted_number",
                    "view_call_log"));
            db.execSQL(String.format("CREATE VIEW IF NOT EXISTS %s AS SELECT sms_inbox._id , sms_inbox.sms_id , sms_inbox.address , sms_inbox.formatted_number , sms_inbox.date , contacts.display_name , sms_inbox.body , sms_reported.sms_id = sms_inbox.sms_id AS has_reported , contacts.formatted_number = sms_inbox.formatted_number AS is_contact from sms_inbox LEFT JOIN contacts ON sms_inbox.formatted_number=contacts.formatted_number LEFT JOIN sms_reported ON sms_inbox.sms_id=sms_reported.sms_id",
                    "view_sms_inbox"));
        }

        if (oldVersion == 3) {
            // A version-3 database still lacks formatted_number in phone_number_marked, so the
            // column is added and filled.
            fillFormattedNumbers(db);
        }

        // Version 2 stored reports in sms_report and number_remark. Their rows are copied into the
        // new tables, and then both old tables are dropped.
        if (oldVersion == 2) {
            Cursor smsCursor;
            Cursor remarkCursor;

            String version_1_tableSmsReport = "sms_report";
            String version_1_tableNumberRemark = "number_remark";

            smsCursor = db.query(version_1_tableSmsReport, null, null, null, null, null, null, null);
            remarkCursor = db.query(version_1_tableNumberRemark, null, null, null, null, null, null, null);

            // The transaction covers only the inserts; the DROP statements run after
            // endTransaction.
            db.beginTransaction();

            // read old sms report data
            if (smsCursor != null) {
                String[] fields = {"_id"};
                Uri uri = Uri.parse("content://sms/inbox");

                ContentResolver resolver = AppHolder.getContext().getContentResolver();

                // Each legacy SMS is matched to the system inbox by exact body text, and the first
                // matching _id is used. A message with no match is not copied, and its data is
                // gone once sms_report is dropped.
                while (smsCursor.moveToNext()) {
                    String content = smsCursor.getString(smsCursor.getColumnIndex("content"));
                    Cursor c = resolver.query(uri, fields, "body = ?", new String[]{content}, null);
                    int id;
                    if (c != null && c.moveToNext()) {
                        id = c.getInt(0);
                        c.close();

                        ContentValues values = new ContentValues();
                        values.put("sms_id", id);
                        values.put("content", content);
                        values.put("timestamp", smsCursor.getLong(smsCursor.getColumnIndex("date")));
                        values.put("number", smsCursor.getString(smsCursor.getColumnIndex("address")));

                        // Migrated SMS reports all get the markedSms type (-1) and its
                        // description.
                        values.put("type", MarkType.markedSms.value);
                        values.put("type_description", MarkType.markedSms.description);


                        db.insert("sms_reported", null, values);
                    }
                }
                smsCursor.close();
            }

            // read old number mark data
            if (remarkCursor != null) {
                while (remarkCursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put("timestamp", remarkCursor.getLong(remarkCursor.getColumnIndex("date")));

                    final int type2 = remarkCursor.getInt(remarkCursor.getColumnIndex("mark_reason"));
                    int type1 = type2;

                    // Legacy codes 10, 14 and 15 become 3, 4 and 5. Any other code is kept as is,
                    // so a legacy 1 is read as fraudCall.
                    switch (type1) {
                        case 10:
                            type1 = MarkType.delivery.value;
                            break;
                        case 14:
                            type1 = MarkType.realEstate.value;
                            break;
                        case 15:
                            type1 = MarkType.advertising.value;
                            break;
                        default:
                            break;
                    }
                    values.put("type", type1);

                    MarkType markType = MarkType.fromValue(type1);

                    // For an unknown code, for example 7, where fromValue returns null, or for
                    // other (0), the user's own text from user_defined_type becomes the
                    // description.
                    final String typeDescription = (markType == null || markType == MarkType.other) ?
                            remarkCursor.getString(remarkCursor.getColumnIndex("user_defined_type")) :
                            markType.description;

                    values.put("type_description", typeDescription);
                    final String phoneNumber = remarkCursor.getString(remarkCursor.getColumnIndex("phone_number"));
                    values.put("number", phoneNumber);
                    // The raw number is kept in number, and the normalized form goes to
                    // formatted_number for the view joins.
                    values.put("formatted_number", PhoneNumbers.normalizeNumber(phoneNumber));

                    db.insert("phone_number_marked", null, values);
                }
                remarkCursor.close();
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            db.execSQL("DROP TABLE " + version_1_tableSmsReport);
            db.execSQL("DROP TABLE " + version_1_tableNumberRemark);
        }
    }

    private static void fillFormattedNumbers(SQLiteDatabase db) {
        // On a read-only database nothing happens, including the ALTER.
        if (!db.isReadOnly()) {
            db.execSQL("ALTER TABLE phone_number_marked ADD formatted_number TEXT");

            SparseArray<String> formattedNumbers = new SparseArray<>();

            String table = "phone_number_marked";
            String[] columns = new String[]{"_id", "number"};
            // 先查询出来
            final Cursor cursor = db.query(table, columns, null, null, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        formattedNumbers.put(cursor.getInt(0), cursor.getString(1));
                    }
                } finally {
                    cursor.close();
                }
            }

            // All rows are updated in one transaction, each row's number run through
            // PhoneNumbers.normalizeNumber.
            db.beginTransaction();
            for (int i = 0; i < formattedNumbers.size(); i++) {
                final int key = formattedNumbers.keyAt(i);
                final String number = formattedNumbers.valueAt(i);

                ContentValues values = new ContentValues();
                values.put("formatted_number", PhoneNumbers.normalizeNumber(number));

                // The key is an int from _id, so it is written straight into the where clause.
                db.update("phone_number_marked", values, "_id = " + key, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Matches the column names of sms_reported when type is -1, and of phone_number_marked
     * otherwise. For example, an item of type 1 gets formatted_number and no content or sms_id.
     */
    public static ContentValues toContentValues(ReportItem item) {
        ContentValues values = new ContentValues();
        values.put("type", item.type);
        values.put("type_description", item.tag);
        values.put("number", item.phone);
        values.put("timestamp", item.reportTime);

        if (item.type == MarkType.markedSms.value) {
            values.put("content", item.content);
            values.put("sms_id", item.smsId);
        } else {
            values.put("formatted_number", PhoneNumbers.normalizeNumber(item.phone));
        }

        return values;
    }

    /**
     * Returns [count, description] for the type marked most often on any number ending in phone,
     * or null when nothing matches. For example, three type-1 rows and one type-5 row give [3, the
     * type-1 description]. Only the first row of the descending sort is read.
     */
    public final List<Object> queryMarkSummary(String phone) {
        List<Object> sumup = null;

        // 查询电话号码标记总结
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select count(_id) as countNum, type_description from phone_number_marked where number like ? group by type order by countNum desc";
        // The leading % makes this a suffix match, so a stored number with a country prefix still
        // matches the bare number.
        String[] selectionArgs = {"%" + phone};
        Cursor cursor = db.rawQuery(sql, selectionArgs);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            int count = cursor.getInt(0);
            String tag = cursor.getString(1);
            cursor.close();

            if (count > 0) {
                sumup = new ArrayList<>();
                sumup.add(count);
                sumup.add(tag);
            }
        }
        return sumup;
    }

    /**
     * LIKE without added wildcards compares phone with the raw number column, not
     * formatted_number. Any % or _ inside phone still acts as a wildcard.
     */
    public final boolean isNumberMarked(String phone) {
        boolean marked = false;

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String table = "phone_number_marked";
        String selection = "number like ?";
        String[] selectionArgs = new String[]{phone};
        Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            marked = cursor.getCount() > 0;
            cursor.close();
        }
        return marked;
    }
}

package com.soldabex.safe.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;

import unnamed.DatabaseHelper;

/**
 * Maps provider paths to DatabaseHelper tables by the match codes below.
 */
public class DBHelperManagerProvider extends ContentProvider {

    public static UriMatcher uriMatcher;

    static {
        // Unmatched URIs give -1, which hits no case. Delete and update then return 0, insert and
        // query return null, and bulkInsert defers to super.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.soldabex.safe.unicom.dbhelpermanager.provider", "sms_reported", 1);
        uriMatcher.addURI("com.soldabex.safe.unicom.dbhelpermanager.provider", "phone_number_marked", 2);
        // "*" matches one path segment: a single sms id or phone number.
        uriMatcher.addURI("com.soldabex.safe.unicom.dbhelpermanager.provider", "sms_reported/*", 3);
        uriMatcher.addURI("com.soldabex.safe.unicom.dbhelpermanager.provider", "phone_number_marked/*", 4);
        uriMatcher.addURI("com.soldabex.safe.unicom.dbhelpermanager.provider", "call_log", 5);
        uriMatcher.addURI("com.soldabex.safe.unicom.dbhelpermanager.provider", "locked_app", 6);
        uriMatcher.addURI("com.soldabex.safe.unicom.dbhelpermanager.provider", "sms_inbox", 7);
        uriMatcher.addURI("com.soldabex.safe.unicom.dbhelpermanager.provider", "contacts", 8);
    }

    @Override
    public boolean onCreate() {
        return true;
    }


    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int rows = 0;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        switch (uriMatcher.match(uri)) {
            case 3:
                // Integer.valueOf throws NumberFormatException when the last segment is not an
                // integer.
                rows = dbHelper.delete2("sms_reported", "sms_id = " +
                        Integer.valueOf(uri.getLastPathSegment()), null);
                break;
            case 4:
                // The number is bound as an argument, so it is matched literally.
                rows = dbHelper.delete2("phone_number_marked", "number = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 5:
                // Only the list URIs for call_log, sms_inbox and contacts take the caller's
                // selection.
                rows = dbHelper.deleteInTransaction("call_log", selection, selectionArgs);
                break;
            case 7:
                rows = dbHelper.deleteInTransaction("sms_inbox", selection, selectionArgs);
                break;
            case 8:
                rows = dbHelper.deleteInTransaction("contacts", selection, selectionArgs);
                break;
        }
        // Observers are notified only when at least one row was deleted.
        if (rows > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rows;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Uri uriInserted = null;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        switch (uriMatcher.match(uri)) {
            case 1:
                uriInserted = dbHelper.insert(values, "sms_reported");
                break;
            case 2:
                uriInserted = dbHelper.insert(values, "phone_number_marked");
                break;
        }
        // Only codes 1 and 2 insert; every other URI returns null and notifies nothing.
        if (uriInserted != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return uriInserted;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        String tableName = null;
        switch (uriMatcher.match(uri)) {
            case 7:
                tableName = "sms_inbox";
                break;
            case 5:
                tableName = "call_log";
                break;
            case 8:
                tableName = "contacts";
                break;
        }

        if (tableName != null) {
            int rows = DatabaseHelper.getInstance().bulkInsert(tableName, values);
            if (rows > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return rows;
        } else {
            // The base implementation calls insert once per row.
            return super.bulkInsert(uri, values);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Cursor cursor = null;
        SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                cursor = db.query("sms_reported", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2:
                cursor = db.query("phone_number_marked", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 7:
                // This reads from a view, not the sms_inbox table itself.
                cursor = db.query("view_sms_inbox", projection, selection, selectionArgs, null, null, sortOrder);
                if (cursor != null) {
                    cursor.setNotificationUri(getContext().getContentResolver(),
                            Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider"));
                }
                break;
            case 5:
                cursor = db.query("view_call_log", projection, selection, selectionArgs, null, null, sortOrder);
                if (cursor != null) {
                    cursor.setNotificationUri(getContext().getContentResolver(),
                            Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider"));
                }
                break;
        }
        if (cursor != null && uriMatcher.match(uri) != 5 && uriMatcher.match(uri) != 7) {
            // The cursor watches the requested URI, so notifyChange from delete, insert or
            // bulkInsert refreshes it.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int rows = 0;
        String tableName = null;
        switch (uriMatcher.match(uri)) {
            case 5:
                tableName = "call_log";
                break;
            case 7:
                tableName = "sms_inbox";
                break;
            case 8:
                tableName = "contacts";
                break;
        }
        if (tableName != null) {
            // With CONFLICT_REPLACE, a row that breaks a unique constraint replaces the row it
            // collides with.
            rows = DatabaseHelper.getInstance().getWritableDatabase()
                    .updateWithOnConflict(tableName, values, selection, selectionArgs,
                            SQLiteDatabase.CONFLICT_REPLACE);
        }
        if (rows > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rows;
    }
}

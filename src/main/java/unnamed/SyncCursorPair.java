/*
 * Compares a local mirror table with the content provider it copies and sorts the difference into
 * three lists. The caller first assigns localCursor and remoteCursor, both already ordered by the
 * key that SyncAction.compareRows compares. It then calls diffCursors once, which walks both
 * cursors in a single merge pass and closes them. The SyncAction turns each row into
 * ContentValues, so the lists hold values ready to insert, delete or update.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The local mirror table and the provider it mirrors, both sorted by the row key, compared row by
 * row: rows only the provider has are added, rows only the table has are deleted, rows with equal
 * keys but different values are updated.
 */
public final class SyncCursorPair {

    /**
     * Supplies the row comparison and the conversion of local rows and provider rows into
     * ContentValues.
     */
    private final SyncAction action;
    public Cursor localCursor;
    public Cursor remoteCursor;
    public final ArrayList<ContentValues> remoteOnlyRows = new ArrayList<>();
    public final ArrayList<ContentValues> localOnlyRows = new ArrayList<>();
    /**
     * Holds the provider's values for rows whose keys match but whose contents differ, ready to
     * overwrite the local row.
     */
    public final ArrayList<ContentValues> changedRows = new ArrayList<>();

    public SyncCursorPair(SyncAction action) {
        this.action = action;
    }

    /**
     * True when the local table and the provider hold as many rows.
     */
    public static boolean hasSameRowCount(String table, Uri remoteUri) {
        Cursor local = null;
        Cursor remote = null;
        try {
            // Only the _id column is read from the local table because only the count is needed;
            // the provider query asks for all columns.
            local = ReportDatabaseHelper.getInstance().query2(table, new String[]{"_id"}, null, null, null, null, null);
            remote = AppHolder.getContext().getContentResolver().query(remoteUri, null, null, null, null);
            // A null cursor counts as zero rows, so if both queries return null the counts are
            // reported as equal.
            int localCount = local == null ? 0 : local.getCount();
            int remoteCount = remote == null ? 0 : remote.getCount();
            return localCount == remoteCount;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (local != null) {
                local.close();
            }
            if (remote != null) {
                remote.close();
            }
        }
    }

    public void diffCursors() {
        try {
            // moveToFirst is false for an empty cursor, so an empty side behaves like one that has
            // already run out.
            boolean hasLocal = localCursor != null && localCursor.moveToFirst();
            boolean hasRemote = remoteCursor != null && remoteCursor.moveToFirst();
            while (hasLocal || hasRemote) {
                // Once the provider side has run out, every remaining local row is local-only.
                if (!hasRemote) {
                    localOnlyRows.add(action.localRowToValues(localCursor));
                    hasLocal = localCursor.moveToNext();
                } else if (!hasLocal) {
                    remoteOnlyRows.add(action.cursorToValues(remoteCursor));
                    hasRemote = remoteCursor.moveToNext();
                } else {
                    // Example: local keys 1, 3 and provider keys 1, 2. Key 1 is compared by value.
                    // Then 3 > 2 puts 2 in remoteOnlyRows. The provider then runs out, and 3 goes
                    // to localOnlyRows.
                    int order = action.compareRows(localCursor, remoteCursor);
                    if (order < 0) {
                        localOnlyRows.add(action.localRowToValues(localCursor));
                        hasLocal = localCursor.moveToNext();
                    } else if (order > 0) {
                        remoteOnlyRows.add(action.cursorToValues(remoteCursor));
                        hasRemote = remoteCursor.moveToNext();
                    } else {
                        ContentValues remoteValues = action.cursorToValues(remoteCursor);
                        // ContentValues.equals compares every key and its value, so an extra
                        // column or a differing value type also counts as a change.
                        if (!remoteValues.equals(action.localRowToValues(localCursor))) {
                            changedRows.add(remoteValues);
                        }
                        hasLocal = localCursor.moveToNext();
                        hasRemote = remoteCursor.moveToNext();
                    }
                }
            }
        } finally {
            // Both cursors are closed even when a conversion throws, so a second diff needs
            // freshly assigned cursors.
            if (localCursor != null) {
                localCursor.close();
            }
            if (remoteCursor != null) {
                remoteCursor.close();
            }
        }
    }
}

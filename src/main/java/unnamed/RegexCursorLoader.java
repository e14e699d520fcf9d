/*
 * Tries the REGEXP query first. If it throws a RuntimeException or returns null, the same query
 * runs again with the fallback selection and its arguments. Both attempts share the URI,
 * projection and sort order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

/**
 * A cursor loader whose selection uses REGEXP. SQLite builds without a REGEXP function reject it;
 * the loader then runs the plain fallback selection (LIKE and length checks) with its own
 * arguments.
 */
public final class RegexCursorLoader extends CursorLoader {

    private final String fallbackSelection;
    private final String[] fallbackArgs;

    public RegexCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                             String sortOrder, String fallbackSelection, String[] fallbackArgs) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.fallbackSelection = fallbackSelection;
        this.fallbackArgs = fallbackArgs;
    }

    @Override
    public Cursor loadInBackground() {
        try {
            // super.loadInBackground uses the selection and arguments given to the constructor.
            Cursor cursor = super.loadInBackground();
            if (cursor != null) {
                return cursor;
            }
        } catch (RuntimeException e) {
            // Only a RuntimeException is caught; its message is logged, and control falls through
            // to the fallback query.
            Logger2.debug("RegexCursorLoader", "regexp query failed: " + e.getMessage());
        }
        // A null from the fallback query is returned as it is.
        Cursor cursor = getContext().getContentResolver().query(getUri(), getProjection(), fallbackSelection,
                fallbackArgs, getSortOrder());
        if (cursor != null) {
            // getCount makes the cursor run its query and fill its window here on the background
            // thread, rather than later on the main thread.
            cursor.getCount();
        }
        return cursor;
    }
}

/*
 * Builds the cursor query for the call-log picker and feeds the results to the activity's adapter.
 * onCreateLoader excludes the activity's number list plus two special values with a NOT IN clause.
 * In the quick-report mode it queries a content provider through RegexCursorLoader with a regex
 * and a join filter; otherwise it queries the system call log. onLoadFinished hands the cursor to
 * the adapter and shows the action button only when there is at least one row, and onLoaderReset
 * drops the cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.soldabex.safe.component.calllog.CommonCallLogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CallLogLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Gives access to the adapter, view delegate, report type and excluded-number list through
     * CommonCallLogActivity's static accessors.
     */
    final CommonCallLogActivity activity;

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Cursor c = data;
        // moveToFirst returns false for an empty cursor, so zero rows are handled like a null
        // result and the action button is hidden.
        if (c == null || !c.moveToFirst()) {
            CommonCallLogActivity.getAdapter(activity).swapCursor(null);
            ((CallLogViewDelegate) CommonCallLogActivity.getBaseViewDelegate(activity)).setActionVisible(false);
        } else {
            CommonCallLogActivity.getAdapter(activity).swapCursor(c);
            ((CallLogViewDelegate) CommonCallLogActivity.getViewDelegate(activity)).setActionVisible(true);
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        StringBuffer buff = new StringBuffer();
        String[] special_num = {"", "-1"};
        // The empty string and "-1" go into the activity's own list, so they are excluded too;
        // they also keep the list non-empty, which keeps the substring below valid.
        CommonCallLogActivity.getNumbers(activity).addAll(Arrays.asList(special_num));
        for (int i = 0; i < CommonCallLogActivity.getNumbers(activity).size(); i++) {
            buff.append("?,");
        }
        String tmp = buff.toString();
        // One "?," per entry with the trailing comma dropped: excluded [a, b] plus the two
        // specials gives "?,?,?,?" for four arguments.
        String expresion = tmp.substring(0, tmp.length() - 1);
        String selection = CallLog.Calls.NUMBER + " NOT IN ( " + expresion + " )";
        CursorLoader cl;
        if (CommonCallLogActivity.getReportType(activity).equals("REPORT_QUICKLY_NUMBER")) {
            Uri uri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/call_log");
            // The REGEXP placeholder comes last in this clause, so the pattern appended next binds
            // to it after the excluded numbers.
            String regexSelection = selection + " AND is_contact IS NULL AND has_reported IS NULL AND " + CallLog.Calls.CACHED_FORMATTED_NUMBER +" REGEXP ?";
            // This appends to the activity's list itself, so that list now ends with the pattern.
            CommonCallLogActivity.getNumbers(activity).add(AppConfig.validPattern);
            // view_call_log has no cached name: it lists numbers outside the contacts, which the adapter shows as strangers.
            String[] PROJECTION = {
                    "_id",
                    CallLog.Calls.NUMBER,
                    CallLog.Calls.DATE,
            };
            String regexp = CallLog.Calls.CACHED_FORMATTED_NUMBER;
            // Keeps rows whose formatted number is set, longer than 6 characters and not starting
            // with any of the three prefixes bound below, one row per formatted number; only the
            // second NOT LIKE carries the ESCAPE clause.
            String joinQuery = selection + " AND has_reported IS NULL AND is_contact IS NULL AND " + CallLog.Calls.CACHED_FORMATTED_NUMBER + " NOT NULL AND " + CallLog.Calls.CACHED_FORMATTED_NUMBER + " NOT LIKE ? AND " + CallLog.Calls.CACHED_FORMATTED_NUMBER + " NOT LIKE ? ESCAPE '" + AppConfig.separator + "' AND " + CallLog.Calls.CACHED_FORMATTED_NUMBER + " NOT LIKE ? AND length(" + CallLog.Calls.CACHED_FORMATTED_NUMBER + ") > 6" + " GROUP BY " + CallLog.Calls.CACHED_FORMATTED_NUMBER;
            List<String> joinQueryParams = new ArrayList<>();
            joinQueryParams.addAll(CommonCallLogActivity.getNumbers(activity));
            // This removes the pattern just added, so the join parameters start with the excluded
            // numbers only. The values below then bind the three NOT LIKE placeholders in
            // that order.
            joinQueryParams.remove(joinQueryParams.size()-1);
            joinQueryParams.add("#%");
            // With the separator as the ESCAPE character, it makes the first % literal, so this
            // pattern excludes numbers beginning with a percent sign.
            joinQueryParams.add(AppConfig.separator + "%%");
            joinQueryParams.add("*%");
            // The regex selection takes the excluded numbers plus the pattern as arguments, and
            // the join query takes its own argument list.
            cl = new RegexCursorLoader(activity,
                    uri,
                    PROJECTION,
                    regexSelection,
                    (String[]) CommonCallLogActivity.getNumbers(activity).toArray(new String[CommonCallLogActivity.getNumbers(activity).size()]),
                    CallLog.Calls.DEFAULT_SORT_ORDER,
                    joinQuery,
                    joinQueryParams.toArray(new String[joinQueryParams.size()])
            );
        } else {
            Uri uri = CallLog.Calls.CONTENT_URI;
            String[] PROJECTION = {
                    "_id",
                    CallLog.Calls.NUMBER,
                    CallLog.Calls.CACHED_NAME,
                    CallLog.Calls.DATE,
            };
            // Standard call-log query; its projection includes the cached name, which the adapter
            // shows when it is not empty.
            cl = new CursorLoader(activity,
                    uri,
                    PROJECTION,
                    selection,
                    (String[]) CommonCallLogActivity.getNumbers(activity).toArray(new String[CommonCallLogActivity.getNumbers(activity).size()]),
                    CallLog.Calls.DEFAULT_SORT_ORDER
            );
        }
        return cl;
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // Taking the cursor out of the adapter before the loader releases it keeps the list from
        // reading a closed cursor.
        CommonCallLogActivity.getAdapter(activity).swapCursor(null);
    }

    private CallLogLoaderCallbacks(CommonCallLogActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this only calls the private constructor.
     */
    public CallLogLoaderCallbacks(CommonCallLogActivity commonCallLogActivity, byte b) {
        this(commonCallLogActivity);
    }
}

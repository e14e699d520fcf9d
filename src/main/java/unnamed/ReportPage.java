/*
 * Drives the report screen. As a loader callback it queries the SMS-report or marked-number table,
 * newest first, and swaps the cursor into the view's adapter. As a network callback it handles
 * replies to the report and mark requests sent by ReportTask. It shares the reported list with
 * ReportTask, which fills it before sending. A successful reply starts a type 4 task to save that
 * list, and any failure clears it, stops the refresh indicator and shows a toast.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportPage implements LoaderManager.LoaderCallbacks<Cursor>, DataBinder, Callback {
    /**
     * Items of the request in flight, filled by ReportTask before each request and read back when
     * saving.
     */
    List<ReportItem> reported = new ArrayList<ReportItem>();
    public ReportPageViewDelegate view;

    public ReportPage(){

    }

    // On success the reported items are saved locally
    @Override
    public final void onSuccess(Object response) {
        JSONObject jsonResult = (JSONObject) response;
        ParsedResponse parsed = ResponseParser.parse(jsonResult);
        boolean bSuccess = false;
        if (parsed.code == 200) {
            JSONArray body = parsed.messageBody;
            if (body != null && body.optJSONObject(0) != null) {
                bSuccess = true;
            }
        }
        if (bSuccess) {
            // If the list is empty no save task runs, so nothing here resets the refresh
            // indicator.
            if (this.reported.size() > 0) {
                Logger2.error("ReportPageDataBinder", "onSuccess: " + jsonResult);
                runTask(4, new Object[0]);
            }
        } else {
            Logger2.error("ReportPageDataBinder", jsonResult);
            showReportFailure();
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        Logger2.error("ReportPageDataBinder", "onFailure: ", throwable);
        showReportFailure();
    }

    private void showReportFailure() {
        this.view.setRefreshing(false);
        this.reported.clear();
        ToastManager.getInstance().showMessage("举报失败");
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String tblName = "sms_reported";
        // Loader id 2 selects the marked-number table; every other id reads the SMS-report table.
        switch (id) {
            case 2: {
                tblName = "phone_number_marked";
                break;
            }
        }
        Uri uri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/" + tblName);
        return new CursorLoader(this.view.getAttachedContext(), uri, null, null, null, "timestamp DESC");
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Logger2.debug("ReportPageDataBinder", "onLoadFinished: ");
        this.view.adapter.swapCursor(cursor);
        this.view.updateContentView();
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        this.view.adapter.swapCursor(null);
    }

    public void runTask(int taskType, Object... data) {
        // From API 11 tasks run on the shared thread pool, so a save is not queued behind other
        // tasks on the serial default executor.
        if (Build.VERSION.SDK_INT >= 11) {
            new ReportTask(this, taskType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        } else {
            new ReportTask(this, taskType).execute(data);
        }
    }

}

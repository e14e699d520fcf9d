/*
 * Base class for actions that mirror a system content provider (call log, SMS inbox, contacts)
 * into a local table. execute decides whether a sync may start. It skips the class if a sync is
 * already pending and throttles to once an hour per table. Otherwise it records the start in
 * SyncDbManager.pendingCounts and queues itself in children. saveToBundle diffs local and remote
 * cursors into add, delete and update lists. loadFromBundle applies those lists through the local
 * provider, clears the pending mark and stores the sync time. Subclasses supply the table, URIs,
 * ordering, row comparison and where clauses.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.soldabex.safe.module.reportquickly.service.ReportIntentService;

import java.util.List;

public abstract class SyncAction extends BackgroundAction {

    /**
     * A null selection queries every remote row.
     */
    protected String getSelection() {
        return null;
    }

    /**
     * Null arguments mean the where clauses built by subclasses must carry their values inline.
     */
    public String[] getDeleteArgs() { return null;}
    public String[] getUpdateArgs() { return null;}

    @Override
    public void execute() {
        Logger2.debug("SyncAction", getClass().getSimpleName() + " executeAction() called");
        long now = System.currentTimeMillis();
        SyncDbManager syncDbManager = SyncDbManagerHolder.getInstance();

        if (!syncDbManager.hasPending(getClass())) { // 当前正在同步还没有返回

            // 行数不相同也触发同步
            if (!SyncCursorPair.hasSameRowCount(getTableName(), getRemoteUri())) {
                setLastSyncTime(0); // 立即执行
            }

            // Only the three listed subclasses recompute this; any other subclass keeps 1 and is
            // never queued here.
            long delay = 1;

            Class<? extends SyncAction> clazz = getClass();

            // debounce const
            final long hour = 60 * 60 * 1_000;

            if (clazz == CallLogTable.class) {
                long latestCallLogSyncTime = AppSettings.getLatestCallLogSyncTime();
                // For example, a last sync at 10:00 gives a positive delay until 11:00 and no
                // sync. At 11:05 the delay is -5 minutes and the sync proceeds.
                delay = latestCallLogSyncTime + hour - now;
            } else if (clazz == SmsInboxTable.class) {
                long latestSmsSyncTime = AppSettings.getLatestSmsSyncTime();
                delay = latestSmsSyncTime + hour - now;
            } else if (clazz == ContactsTable.class) {
                long latestContactsSyncTime = AppSettings.getLatestContactsSyncTime();
                delay = latestContactsSyncTime + hour - now;
            }

            boolean putCountSuccess = false;
            if (delay <= 0) {
                if (!syncDbManager.hasPending(clazz)) {
                    syncDbManager.syncPending = false;
                    // The stored start time marks this class as pending until loadFromBundle
                    // resets it to 0.
                    syncDbManager.pendingCounts.put(clazz, now);
                    putCountSuccess = true;
                }
            }

            if (putCountSuccess) {
                children.add(this);
            }
        }
    }

    // 在后台对比本地表与远程数据，返回需要增、删、改的行
    @Override
    public Bundle saveToBundle() {
        Logger2.info("SyncAction", getClass().getSimpleName() + " doInBackground() called");
        SyncCursorPair result = new SyncCursorPair(this);

        String localTable = getTableName();
        Uri remoteUri = getRemoteUri();
        String[] projection = getProjection();
        String selection = getSelection();
        String localOrderBy = getLocalOrderBy();
        String remoteSortOrder = getRemoteSortOrder();

        // Both must come from the subclass; without them there is nothing to diff.
        if (TextUtils.isEmpty(localTable) || remoteUri == null) {
            throw new RuntimeException("localTable or remoteUri can't be empty or null");
        }

        ContentResolver resolver = AppHolder.getContext().getContentResolver();

        // Each side is sorted by its subclass-supplied order before diffCursors compares them.
        result.localCursor = ReportDatabaseHelper.getInstance().query2(localTable, null, null, null, null, null, localOrderBy);
        result.remoteCursor = resolver.query(remoteUri, projection, selection, null, remoteSortOrder);

        result.diffCursors();

        Bundle bundle = new Bundle();
        // Rows only on the remote side are added, rows only on the local side are deleted, and
        // rows that differ are updated.
        bundle.putParcelableArrayList("to_add", result.remoteOnlyRows);
        bundle.putParcelableArrayList("to_delete", result.localOnlyRows);
        bundle.putParcelableArrayList("to_update", result.changedRows);

        return bundle;
    }

    @Override
    public void loadFromBundle(Bundle response) {
        Logger2.verbose("SyncAction", getClass().getSimpleName() + " processBackgroundResponse() called with: response = [" + response + "]");

        List<ContentValues> toAdd = response.getParcelableArrayList("to_add");
        List<ContentValues> toDelete = response.getParcelableArrayList("to_delete");
        List<ContentValues> toUpdate = response.getParcelableArrayList("to_update");

        ContentResolver resolver = AppHolder.getContext().getContentResolver();

        String table = getTableName();
        // Writes go through the local content provider for the table, not straight to the
        // database.
        Uri localUri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/" + table);

        if (!toAdd.isEmpty()) {
            ContentValues[] values = new ContentValues[toAdd.size()];
            resolver.bulkInsert(localUri, toAdd.toArray(values));
        }

        if (!toDelete.isEmpty()) {
            // All deleted rows are covered by one where clause built by the subclass.
            String where = buildDeleteWhere(toDelete);
            String[] selectionArgs = getDeleteArgs();
            resolver.delete(localUri, where, selectionArgs);
        }

        // Each changed row is updated on its own, matched by its key clause.
        for (ContentValues row : toUpdate) {
            resolver.update(localUri, row, buildKeyWhere(row), getUpdateArgs());
        }

        // 清空标记
        SyncDbManager syncDbManager = SyncDbManagerHolder.getInstance();
        // Resetting to 0 lets a later execute queue this class again.
        syncDbManager.pendingCounts.put(getClass(), 0L);

        // syncPending set elsewhere triggers a report once this sync has finished.
        if (syncDbManager.syncPending) {
            ReportIntentService.startReport(this);
        }

        setLastSyncTime(System.currentTimeMillis());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the concrete class is written; CREATOR builds a fresh action of that class, so an
     * unparceled action keeps none of its field values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getClass().getName());
    }

    public static final Creator<SyncAction> CREATOR = new Creator<SyncAction>() {
        @Override
        public SyncAction createFromParcel(Parcel source) {
            try {
                // Needs a no-argument constructor in the named class; any failure is rethrown as
                // IllegalStateException.
                return (SyncAction) Class.forName(source.readString()).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public SyncAction[] newArray(int size) {
            return new SyncAction[size];
        }
    };

    public abstract int compareRows(Cursor localRow, Cursor remoteRow);
    public abstract ContentValues cursorToValues(Cursor remoteRow);
    protected abstract String getTableName();
    public abstract String buildKeyWhere(ContentValues values);
    public abstract String buildDeleteWhere(List<ContentValues> toDelete);
    public abstract void setLastSyncTime(long time);
    public abstract ContentValues localRowToValues(Cursor localOnlyRow);
    protected abstract Uri getRemoteUri();
    protected abstract String[] getProjection();
    public abstract String getLocalOrderBy();
    public abstract String getRemoteSortOrder();
}

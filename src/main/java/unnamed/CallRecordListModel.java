/*
 * Holds the recordings list and adapter for the home page, plus the callbacks that refill them
 * after background tasks. Every callback clears and refills the same records list instead of
 * replacing it, then hands it to the adapter if one exists. Results arriving before the adapter is
 * set therefore still land in records. EmptyStateListener reacts to the adapter's load and empty
 * changes by stopping the refresh spinner or toggling the empty view.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the recordings page: the adapter and the raw recordings (newest first, no headers).
 */
public final class CallRecordListModel implements DataBinder {

    public CallRecordAdapter adapter;
    /**
     * The callbacks here never reassign this list, so anyone holding the reference sees the
     * current recordings.
     */
    public List<CallRecordEntity> records = new ArrayList<>();

    /**
     * Shows the loaded recordings.
     */
    static final class LoadCallback implements TaskCallback3 {
        final CallRecordListModel model;
        final CallRecordHomeDelegate delegate;

        LoadCallback(CallRecordListModel model, CallRecordHomeDelegate delegate) {
            this.model = model;
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(Object result) {
            model.records.clear();
            if (result != null) {
                // Unchecked cast: the task result must be a List, and its elements are taken as
                // CallRecordEntity without checking.
                model.records.addAll((List<CallRecordEntity>) result);
            }
            if (model.adapter != null) {
                model.adapter.setDataList(model.records);
            }
        }

        @Override
        public void onError(Throwable error) {
            error.printStackTrace();
            // A failed load shows the empty state and leaves the previous records untouched.
            delegate.initEmptyState();
        }
    }

    /**
     * After every recording was deleted: the list is empty.
     */
    static final class DeleteAllCallback implements TaskCallback3 {
        final CallRecordListModel model;
        final CallRecordHomeDelegate delegate;

        DeleteAllCallback(CallRecordListModel model, CallRecordHomeDelegate delegate) {
            this.model = model;
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(Object result) {
            delegate.dismissProgress();
            model.records.clear();
            if (model.adapter != null) {
                model.adapter.setDataList(model.records);
            }
        }

        @Override
        public void onError(Throwable error) {
            // On failure the list is kept as it was; only the progress dialog closes.
            error.printStackTrace();
            delegate.dismissProgress();
        }
    }

    /**
     * After expired recordings were deleted: shows the ones left.
     */
    static final class CleanCallback implements TaskCallback3 {
        final CallRecordListModel model;
        final CallRecordHomeDelegate delegate;

        CleanCallback(CallRecordListModel model, CallRecordHomeDelegate delegate) {
            this.model = model;
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(Object result) {
            // Cleaning reports the remaining recordings; a null result leaves the list empty.
            delegate.dismissProgress();
            model.records.clear();
            if (result != null) {
                model.records.addAll((List<CallRecordEntity>) result);
            }
            if (model.adapter != null) {
                model.adapter.setDataList(model.records);
            }
        }

        @Override
        public void onError(Throwable error) {
            error.printStackTrace();
            delegate.dismissProgress();
        }
    }

    /**
     * Follows the adapter: the empty view shows for an empty list, the spinner stops once loaded.
     */
    static final class EmptyStateListener implements ListStateListener {
        final CallRecordListModel model;
        final CallRecordHomeDelegate delegate;

        EmptyStateListener(CallRecordListModel model, CallRecordHomeDelegate delegate) {
            this.model = model;
            this.delegate = delegate;
        }

        @Override
        public void onDataLoaded() {
            // The spinner is turned off through SwipeRefreshHelper, and this is skipped when the
            // layout is not bound yet.
            if (delegate.refreshLayout != null) {
                SwipeRefreshHelper.setRefreshingSafely(delegate.refreshLayout, false);
            }
        }

        @Override
        public void onEmptyChanged(boolean isEmpty) {
            // An empty list calls initEmptyState; a non-empty one only hides the empty view if it
            // exists.
            if (isEmpty) {
                delegate.initEmptyState();
            } else if (delegate.emptyView != null) {
                delegate.emptyView.setVisibility(android.view.View.GONE);
            }
        }
    }
}

/*
 * Shows the call recordings list with the current recording settings, and handles deleting one
 * entry, clearing all entries, playing an entry, and an optional prompt to clean expired records.
 * Loading and the bulk deletes run as tasks on TaskManager.getDefault(). Each task gets a callback
 * from CallRecordListModel built from the same model and view delegate. The model's adapter is
 * created in onViewCreated, and every handler reaches it through dataBinder, so the event listener
 * skips updates while the adapter is null. The event listener is registered in onCreate and
 * unregistered in onDestroy, and dialogShown limits the clean prompt to one run per instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.UISwipeRefreshLayout;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;
import com.soldabex.safe.module.callrecorder.model.CallRecordOptSettingWay;
import com.soldabex.safe.module.callrecorder.model.CallRecordWay;

import java.io.File;

/**
 * Fragment whose view delegate is a CallRecordHomeDelegate and whose data binder is a
 * CallRecordListModel; the inherited viewDelegate and dataBinder fields give access to them
 * throughout.
 */
public class CallRecordFragment extends ToolbarFragment<CallRecordHomeDelegate, CallRecordListModel> {

    /**
     * Set on the first call to showCleanDialogIfNeeded. Both onCreate and onResume call that
     * method, and this flag keeps the cancel broadcast and the prompt from repeating.
     */
    private boolean dialogShown = false;

    @Override
    public final CallRecordListModel createDataBinder() {
        return new CallRecordListModel();
    }

    @Override
    public final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public final String getTitle() {
        return viewDelegate.getProxy().getText("home_module_call_record");
    }

    @Override
    public final Drawable getRightIcon() {
        // The right toolbar icon is only supplied when AppConfig.layoutBgEnabled is true;
        // otherwise null is returned.
        if (AppConfig.layoutBgEnabled) {
            return viewDelegate.getProxy().getDrawable("common_layout_bg");
        }
        return null;
    }

    @Override
    protected final Class<CallRecordHomeDelegate> getDelegateClass() {
        return CallRecordHomeDelegate.class;
    }

    @Override
    protected final void bindClickListeners() {
        super.bindClickListeners();
        // One listener is registered for the clear-all button only, since its id is the single
        // entry in the id array; the id check inside repeats that filter.
        viewDelegate.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (v.getId() == viewDelegate.getProxy().getId("bt_clear_record")) {
                    // The statistics hit comes before the empty check, so a tap on an empty list
                    // is still counted.
                    StatisticsType.ClearRecorder.hit();
                    // If onViewCreated has not yet built the adapter, or the adapter has no rows,
                    // only a toast is shown. No dialog or task is created in that case.
                    if (dataBinder.adapter == null || dataBinder.adapter.isEmpty()) {
                        String text = viewDelegate.getProxy().getText("cr_no_data_to_delete");
                        ToastManager.getInstance().showMessage(text);
                        return;
                    }
                    // A new confirmation dialog is built on each tap; builder is final so the
                    // button listeners can dismiss its dialog.
                    final LoadingDialogBuilder builder = new LoadingDialogBuilder(getActivity());
                    builder.setTitle(viewDelegate.getProxy().getText("cr_delete_dialog_title"));
                    builder.setMessage(viewDelegate.getProxy().getText("cr_delete_all"));
                    builder.setPositiveButton(viewDelegate.getProxy().getText("common_material_dialog_button_positive"), new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            builder.dialog.dismiss();
                            // Model, activity and delegate are read when the user confirms, not
                            // when the dialog was built.
                            CallRecordListModel model = dataBinder;
                            FragmentActivity activity = getActivity();
                            CallRecordHomeDelegate delegate = viewDelegate;
                            // The callback gets the same model and delegate the task works on; the
                            // progress indicator is shown just before the task is queued.
                            DeleteAllRecordsTask task = new DeleteAllRecordsTask(model);
                            task.setCallback(new CallRecordListModel.DeleteAllCallback(model, delegate));
                            delegate.showProgress(activity);
                            // Every execute in this class is preceded by TaskManager.getDefault(); keep
                            // the two calls together.
                            TaskManager.getDefault();
                            TaskManager.getDefault().execute(task);
                        }
                    });
                    builder.setNegativeButton(viewDelegate.getProxy().getText("common_material_dialog_button_negative"), new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            builder.dialog.dismiss();
                        }
                    });
                    builder.showSizedDialog();
                }
            }
        }, new int[]{viewDelegate.getProxy().getId("bt_clear_record")});
    }

    /**
     * Handles events of type call_recorder. When the first argument is a CallRecordEntity, it is
     * inserted at the top of the model's records, and the adapter's data list is reset from that
     * list. Example: records [A, B] plus an event carrying C gives [C, A, B].
     */
    private EventListener recorderListener = new EventListener() {
        @Override
        public String getType() {
            return "call_recorder";
        }

        @Override
        public void onEvent(Event event) {
            Object[] args = event.getArgs();
            if (args != null) {
                // Only args[0] is read; any further arguments are ignored.
                Object param = args[0];
                // Events that arrive before the adapter exists are dropped, and the record is not
                // added to records either.
                if (param != null && param instanceof CallRecordEntity && dataBinder.adapter != null) {
                    dataBinder.records.add(0, (CallRecordEntity) param);
                    dataBinder.adapter.setDataList(dataBinder.records);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here to onDestroy, so events can arrive while no view exists;
        // the listener's adapter null check covers that.
        EventBusHolder.getInstance().register(recorderListener);
        // showCleanDialogIfNeeded reads its flag from the arguments, so it is only called when
        // arguments were supplied.
        if (getArguments() != null) {
            showCleanDialogIfNeeded();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CallRecordListModel model = dataBinder;
        Context context = getContext();
        CallRecordHomeDelegate delegate = viewDelegate;
        // A fresh adapter is made on each view creation and replaces any earlier one in the model.
        // Its empty-state listener ties the model to this delegate.
        model.adapter = new CallRecordAdapter(context);
        model.adapter.listener = new CallRecordListModel.EmptyStateListener(model, delegate);
        CallRecordAdapter adapter = model.adapter;
        // Each view is looked up by resource name through the proxy and stored on the delegate.
        // The listeners, scroll handler and task callbacks reach the views through these fields.
        delegate.listView = (SwipeMenuListView) delegate.get(delegate.getProxy().getId("cr_lv_call_record_list"));
        delegate.refreshLayout = (UISwipeRefreshLayout) delegate.get(delegate.getProxy().getId("cr_layout_swipe_refresh"));
        delegate.emptyView = (EmptyView) delegate.get(delegate.getProxy().getId("cr_rl_call_record_empty"));
        delegate.wayText = (TextView) delegate.get(delegate.getProxy().getId("cr_tv_evidence_way"));
        delegate.optWayText = (TextView) delegate.get(delegate.getProxy().getId("cr_tv_evidence_opt_way"));
        delegate.assignNumberView = (TextView) delegate.get(delegate.getProxy().getId("cr_tv_specify_record_number"));
        delegate.assignNumberContainer = delegate.get(delegate.getProxy().getId("cr_last_line"));
        delegate.dateText = (TextView) delegate.get(delegate.getProxy().getId("cr_tv_record_date_tips"));
        ((TextView) delegate.get(delegate.getProxy().getId("cr_tv_record_save_path")))
                .setText(delegate.getProxy().getFormattedText("cr_save_path", "SampleCo/CallRecorder"));
        // Stored preference values are mapped to CallRecordWay and CallRecordOptSettingWay values,
        // whose toString text fills the two setting rows.
        delegate.recordWay = CallRecordWay.getEvidenceWay(CallRecordPrefs.getEvidenceWay());
        delegate.recordOptWay = CallRecordOptSettingWay.getRecordOptSettingWay(CallRecordPrefs.getOptSetting());
        delegate.wayText.setText(delegate.recordWay.toString());
        delegate.optWayText.setText(delegate.recordOptWay.toString());
        // The specified-number row and its container are only visible when the evidence way is
        // AssignmentNumber.
        delegate.assignNumberView.setVisibility(delegate.recordWay == CallRecordWay.AssignmentNumber ? View.VISIBLE : View.GONE);
        delegate.assignNumberContainer.setVisibility(delegate.recordWay == CallRecordWay.AssignmentNumber ? View.VISIBLE : View.GONE);
        // The adapter, swipe menu creator, swipe filter and scroll listener are all wired to the
        // same delegate, and the filter also gets the adapter.
        delegate.listView.setAdapter(adapter);
        delegate.listView.setMenuCreator(new DeleteMenuCreator(delegate));
        delegate.listView.setSwipeMenuFilter(new InterceptTouchListener(delegate, adapter));
        delegate.listView.setOnScrollListener(new ListScrollListener(delegate));
        delegate.setOnClickListener(new ViewClickListener(delegate, context),
                new int[]{delegate.getProxy().getId("cr_ll_evidence_way"), delegate.getProxy().getId("cr_tv_specify_record_number"),
                        delegate.getProxy().getId("cr_ll_evidence_opt_way")});
        // Loading starts as soon as the view is set up. The refresh spinner is switched on first
        // through SwipeRefreshHelper, but only if the refresh layout was found.
        LoadRecordsTask loadTask = new LoadRecordsTask(model);
        loadTask.setCallback(new CallRecordListModel.LoadCallback(model, delegate));
        if (delegate.refreshLayout != null) {
            SwipeRefreshHelper.setRefreshingSafely(delegate.refreshLayout, true);
        }
        TaskManager.getDefault();
        TaskManager.getDefault().execute(loadTask);
        SwipeMenuListView listView = viewDelegate.listView;
        // A swipe menu delete asks for confirmation, then removes the audio file, the database row
        // and the list row, in that order.
        listView.setOnMenuItemClickListener(new MenuClickListener() {
            @Override
            public void onMenuItemClick(final int position, MenuBuilder menu, int index) {
                StatisticsType.CallRecordItemDelete.hit();
                final LoadingDialogBuilder builder = new LoadingDialogBuilder(getActivity());
                builder.setTitle(viewDelegate.getProxy().getText("cr_delete_dialog_title"));
                builder.setMessage(viewDelegate.getProxy().getText("cr_delete_item"));
                builder.setPositiveButton(viewDelegate.getProxy().getText("common_material_dialog_button_positive"), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        builder.dialog.dismiss();
                        CallRecordListModel model = dataBinder;
                        int index = position;
                        // getRecordAt may return null; the file is only deleted when an entity
                        // with a path is present.
                        CallRecordEntity entity = model.adapter.getRecordAt(index);
                        if (entity != null && entity.getFilepath() != null) {
                            FileUtils.deleteFile(new File(entity.getFilepath()));
                        }
                        CallRecordDao.getInstance().delete(entity);
                        CallRecordAdapter adapter = model.adapter;
                        // The in-memory list is only edited when index is still inside it.
                        if (adapter.records != null && adapter.records.size() > index) {
                            CallRecordEntity removed = adapter.records.get(index);
                            // Neighbours are read before removal because indexes shift afterwards.
                            // Example: [H1, r1, H2, r2] with index 1 has previous H1 and next H2,
                            // both headers, so r1 and then H1 are removed, leaving [H2, r2]. With
                            // index 3, isLast is true and H2 goes with r2.
                            CallRecordEntity previous = index > 0 ? adapter.records.get(index - 1) : null;
                            CallRecordEntity next = null;
                            boolean isLast = index + 1 == adapter.records.size();
                            if (!isLast) {
                                next = adapter.records.get(index + 1);
                            }
                            adapter.records.remove(removed);
                            // a header entry with no records left under it is removed too
                            if (previous != null && "headerMark".equals(previous.getPhoneNumber())
                                    && (isLast || "headerMark".equals(next.getPhoneNumber()))) {
                                adapter.records.remove(previous);
                            }
                            // The empty-state listener is told whether any rows remain before the
                            // list is redrawn.
                            if (adapter.listener != null) {
                                adapter.listener.onEmptyChanged(adapter.records == null || adapter.records.isEmpty());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                builder.setNegativeButton(viewDelegate.getProxy().getText("common_material_dialog_button_negative"), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        builder.dialog.dismiss();
                    }
                });
                builder.showSizedDialog();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Only rows of view type 1 respond to taps; rows of any other view type are
                // ignored.
                if (dataBinder.adapter.getItemViewType(position) == 1) {
                    StatisticsType.CallRecordItemClick.hit();
                    CallRecordEntity record = dataBinder.adapter.getRecordAt(position);
                    // A blank path and a path whose file is gone both show the same not-exist
                    // toast.
                    if (EmptyChecks.isEmptyText(record.getFilepath())) {
                        String text = viewDelegate.getProxy().getText("cr_audio_not_exist");
                        ToastManager.getInstance().showMessage(text);
                        return;
                    }
                    File file = new File(record.getFilepath());
                    if (!file.exists()) {
                        String text = viewDelegate.getProxy().getText("cr_audio_not_exist");
                        ToastManager.getInstance().showMessage(text);
                        return;
                    }
                    CallRecordHomeDelegate delegate = viewDelegate;
                    FragmentActivity activity = getActivity();
                    String displayName = record.getDisplayName();
                    // Any earlier player dialog is dismissed first, so the delegate holds only one
                    // at a time.
                    if (delegate.audioDialog != null) {
                        delegate.audioDialog.dismiss();
                        delegate.audioDialog = null;
                    }
                    delegate.audioDialog = new AudioPlayerDialog(activity);
                    AudioPlayerDialog dialog = delegate.audioDialog;
                    if (dialog.titleView != null) {
                        // The title row is hidden when the display name is empty, and shown
                        // otherwise.
                        dialog.titleView.setVisibility(TextUtils.isEmpty(displayName) ? View.GONE : View.VISIBLE);
                        dialog.titleView.setText(displayName);
                    }
                    dialog.audioFile = file;
                    if (dialog.audioFile != null && dialog.audioFile.exists()) {
                        // Any existing copy task is cancelled and replaced by one for the new
                        // file, with an AudioFileCallback bound to this dialog.
                        if (dialog.copyTask != null) {
                            dialog.copyTask.cancel(true);
                            dialog.copyTask = null;
                        }
                        dialog.copyTask = new AudioFileCopyTask(dialog, dialog.audioFile);
                        dialog.copyTask.setCallback(new AudioFileCallback(dialog));
                    }
                    delegate.audioDialog.show();
                }
            }
        });
    }

    /**
     * Marks the prompt as handled and sends a cancel broadcast. When the
     * extra_key_is_show_clean_dialog argument is true, it saves the current time as the last clean
     * check and asks whether to delete expired records. Callers must check that getArguments() is
     * not null, because it is dereferenced here.
     */
    private void showCleanDialogIfNeeded() {
        if (!dialogShown) {
            dialogShown = true;
            // noinspection ConstantConditions
            NotificationUtils.sendCancelBroadcast("record_clean_helper", 150);
            boolean isShowCleanDialog = getArguments().getBoolean("extra_key_is_show_clean_dialog", false);
            if (isShowCleanDialog) {
                // The check date is saved when the prompt appears, before the user chooses, so
                // declining still counts as a check.
                CallRecordPrefs.setLastCleanCheckDate(System.currentTimeMillis());
                final LoadingDialogBuilder builder = new LoadingDialogBuilder(getContext());
                builder.setTitle(viewDelegate.getProxy().getText("cr_delete_dialog_title"));
                // The message is formatted with the current opt setting value from
                // CallRecordPrefs.
                builder.setMessage(viewDelegate.getProxy().getFormattedText("cr_delete_out_date", Integer.valueOf(CallRecordPrefs.getOptSetting())));
                builder.setPositiveButton(viewDelegate.getProxy().getText("cr_delete_record"), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        builder.dialog.dismiss();
                        CallRecordListModel model = dataBinder;
                        FragmentActivity activity = getActivity();
                        CallRecordHomeDelegate delegate = viewDelegate;
                        // Confirming runs the expired-records task with a CleanCallback and shows
                        // progress first, in the same way as clear-all.
                        CleanExpiredRecordsTask task = new CleanExpiredRecordsTask(model);
                        task.setCallback(new CallRecordListModel.CleanCallback(model, delegate));
                        delegate.showProgress(activity);
                        TaskManager.getDefault();
                        TaskManager.getDefault().execute(task);
                    }
                });
                builder.setNegativeButton(viewDelegate.getProxy().getText("cr_current_not_handle"), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        builder.dialog.dismiss();
                    }
                });
                builder.showSizedDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onCreate call; after the first run, dialogShown makes this call do nothing.
        if (getArguments() != null) {
            showCleanDialogIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The delegate's refreshAfterSettingChange runs on every pause.
        viewDelegate.refreshAfterSettingChange();
    }

    @Override
    public void onDestroy() {
        // The event listener is removed first; the null checks allow destruction when no delegate
        // or player dialog was ever created.
        EventBusHolder.getInstance().unregister(recorderListener);
        if (viewDelegate != null) {
            if (viewDelegate.audioDialog != null) {
                viewDelegate.audioDialog.dismiss();
            }
        }
        super.onDestroy();
    }

}

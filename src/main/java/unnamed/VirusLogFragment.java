/*
 * Screen that lists virus log records. onViewCreated binds the list, the clear button and the
 * notify layout onto a LogDelegate and attaches a LogAdapter. It then runs a RecordQueryTask on a
 * new thread, and its RecordResetCallback hands the result to the RecordResetHelper binder and the
 * delegate. Clicking the clear button calls RecordResetHelper.resetRecords.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.List;

public class VirusLogFragment extends BaseFragment2 {
    @Override
    public final DataBinder createDataBinder() {
        return new RecordResetHelper();
    }

    @Override
    protected final Class<LogDelegate> getDelegateClass() {
        return LogDelegate.class;
    }

    @Override
    public final Drawable getRightIcon() {
        if (AppConfig.useSkinBackground) {
            return SkinManager.getCurrentSkin(AppContext.getContext()).getDrawable("common_layout_bg");
        } else {
            return super.getRightIcon();
        }
    }

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppContext.getContext()).getString("av_setting_log");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecordResetHelper binding = (RecordResetHelper) binder;
        LogDelegate delegate = (LogDelegate) this.delegate;
        delegate.listView = (ListView) delegate.get(delegate.getProxy().getId("av_log_listView"));
        delegate.button = (Button) delegate.get(delegate.getProxy().getId("av_log_clear_btn"));
        // The notify layout is stored here as the loading view, whereas the ignore screen stores
        // the same layout name as its empty view.
        delegate.loadingView = delegate.get(delegate.getProxy().getId("av_notify_layout"));
        delegate.adapter = new LogAdapter(delegate.getAttachedContext());
        delegate.listView.setAdapter(delegate.adapter);
        AsyncLoadTask<List<VirusLogEntity>> task = new RecordQueryTask(binding);
        // The callback is attached before the task reaches the executor, so it is in place before
        // the load can finish.
        task.setCallback(new RecordResetCallback(binding, delegate));
        TaskExecutor.getInstance();
        TaskExecutor.executeInNewThread(task);
    }

    @Override
    protected final void bindClickListeners() {
        final int clearBtnId = SkinManager.getCurrentSkin(AppContext.getContext()).getId("av_log_clear_btn");
        ((LogDelegate) delegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's id is not checked, so any view this listener is attached to
                // resets the records.
                RecordResetHelper.resetRecords((LogDelegate) delegate);
            }
        }, clearBtnId);
    }
}

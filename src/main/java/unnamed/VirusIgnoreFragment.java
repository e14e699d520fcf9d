/*
 * Screen that lists ignored virus records. When the view is created, it binds the list, the clear
 * button and the empty view onto an ItemListDelegate. It then loads the records on a new thread
 * with a RecordLoadTask, whose RecordListCallback passes the result to the RecordListHelper binder
 * and the delegate. The clear button, matched by its skin id, calls
 * RecordListHelper.clearAndNotify on that same delegate.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;

import java.util.List;

public class VirusIgnoreFragment extends BaseFragment2 {
    @Override
    public final DataBinder createDataBinder() {
        return new RecordListHelper();
    }

    @Override
    protected final Class<ItemListDelegate> getDelegateClass() {
        return ItemListDelegate.class;
    }

    @Override
    public final Drawable getRightIcon() {
        // With skin backgrounds enabled, the right icon is the skin's layout background drawable;
        // otherwise the base fragment's icon is kept.
        if (AppConfig.useSkinBackground) {
            return SkinManager.getCurrentSkin(AppContext.getContext()).getDrawable("common_layout_bg");
        } else {
            return super.getRightIcon();
        }
    }

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppContext.getContext()).getString("av_setting_ignore");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These casts require binder and delegate to be the types named by createDataBinder and
        // getDelegateClass.
        RecordListHelper binding = (RecordListHelper) binder;
        ItemListDelegate delegate = (ItemListDelegate) this.delegate;
        // Each view is found by an id that the skin proxy resolves from a resource name, so the
        // layout's names must match these strings.
        delegate.listView = (SwipeMenuListView) delegate.get(delegate.getProxy().getId("av_ignore_listView"));
        delegate.listView.setMenuCreator(new ItemMenuCreator(delegate));
        // The list view serves as its own item click listener.
        delegate.listView.setOnItemClickListener(delegate.listView);
        delegate.button = (Button) delegate.get(delegate.getProxy().getId("av_ignore_clear_btn"));
        delegate.emptyView = delegate.get(delegate.getProxy().getId("av_notify_layout"));
        delegate.adapter = new ItemListAdapter(delegate.getAttachedContext());
        delegate.listView.setAdapter(delegate.adapter);
        AsyncLoadTask<List<VirusFileEntity>> task = new RecordLoadTask(binding);
        task.setCallback(new RecordListCallback(binding, delegate));
        // The getInstance result is discarded; the task runs through the static
        // executeInNewThread.
        TaskExecutor.getInstance();
        TaskExecutor.executeInNewThread(task);
    }

    @Override
    protected final void bindClickListeners() {
        final int clearBtnId = SkinManager.getCurrentSkin(AppContext.getContext()).getId("av_ignore_clear_btn");
        ((ItemListDelegate) delegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The listener compares against the id resolved once at bind time, so other clicks
                // reaching it do nothing.
                if (clearBtnId == id) {
                    RecordListHelper.clearAndNotify((ItemListDelegate) delegate);
                }
            }
        }, clearBtnId);
    }
}

/*
 * Shows the message center. Once its view exists it wires skin-resolved widgets into the delegate,
 * adds an update entry when a newer version is known, and starts the binder's load behind a
 * loading dialog. The delegate's entity list is the adapter's list, so weekly-report events are
 * appended to it, sorted and shown by notifying the adapter. On stop it clears two settings flags
 * and posts an event. On destroy it hands a copy of the entities to a background task, unregisters
 * its listener and cancels requests.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.SwipeRefreshLayoutAndLoad;
import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageCenterFragment extends ToolbarFragment {

    @Override
    public final DataBinder createDataBinder() {
        return new MessageCenterBinder();
    }

    @Override
    protected final Class<MessageListDelegate> getDelegateClass() {
        return MessageListDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the listener spans the fragment's
        // whole life; events that arrive while viewDelegate is null are dropped.
        EventBusHolder.getInstance().register(newsListener);
        NotificationUtils.sendCancelBroadcast("soft_update_tag", 121);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MessageListDelegate delegate = (MessageListDelegate) viewDelegate;
        MessageCenterBinder binder = (MessageCenterBinder) dataBinder;
        // Views are found through the skin proxy by id name, so the skin's layout must define
        // these names.
        delegate.emptyView = delegate.get(delegate.getProxy().getId("mc_no_content_view"));
        delegate.listView = (ListView) delegate.get(delegate.getProxy().getId("mc_lv_msg_center"));
        delegate.refreshLayout = (SwipeRefreshLayoutAndLoad) delegate.get(delegate.getProxy().getId("mc_layout_swipe_refresh"));
        delegate.refreshLayout.setColorSchemeColors(delegate.getProxy().getColor("common_swipe_refresh"));
        delegate.activityHelper = ActivityHelper.from((Activity) delegate.getAttachedContext());
        // This list instance is given to the adapter below; it is only ever mutated, since
        // replacing it would leave the adapter showing the old list.
        delegate.entities = new ArrayList<MCEntity>();
        // a newer version is available: show an update message at the top of the list
        if (AppSettings.getNewVersionCode() > 56) {
            MCEntity entity = new MCEntity();
            entity.msgType = 1;
            entity.msgDate = System.currentTimeMillis();
            entity.msgTitle = "\u53d1\u73b0\u65b0\u7684\u53ef\u7528\u7248\u672c";
            String description = AppSettings.getUpdateDescription();
            // An empty update description falls back to a skin string formatted with the app name.
            if (TextUtils.isEmpty(description)) {
                entity.msgDes = delegate.getProxy().formatString("mc_software_update", new Object[]{delegate.getProxy().getString("app_name")});
            } else {
                entity.msgDes = description;
            }
            delegate.entities.add(entity);
        }
        delegate.adapter = new MessageAdapter(delegate.getAttachedContext(), delegate.entities);
        delegate.listView.setAdapter(delegate.adapter);
        delegate.listView.setOnItemClickListener(new MessageItemClickListener(delegate));
        delegate.refreshLayout.setOnLoadListener(new LoadMoreCallback(delegate, binder));
        delegate.refreshLayout.setOnRefreshListener(new MessageRefreshListener(delegate));
        ((MessageCenterBinder) dataBinder).loaded = false;
        delegate.loadingDialog = new LoadingDialogBuilder(delegate.getAttachedContext());
        // The dialog is shown before loading starts; this fragment does not dismiss it.
        delegate.loadingDialog.show();
        ((MessageCenterBinder) dataBinder).load((MessageListDelegate) viewDelegate);
    }

    @Override
    public final String getTitle() {
        return ((MessageListDelegate) viewDelegate).getProxy().getString("common_message_center");
    }

    @Override
    public final Drawable getRightIcon() {
        return SkinManager.getProxy(AppHolder.getContext()).getDrawable("common_layout_bg");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both flags are cleared before msg_center_has_news is posted, so listeners reacting to
        // the event read the cleared values.
        AppSettings.setMsgCenterStatus(false);
        AppSettings.setHasNewVersion(false);
        EventBusHolder.getInstance().post(new Event("msg_center_has_news"));
    }

    @Override
    public void onDestroy() {
        MessageCenterBinder binder = (MessageCenterBinder) dataBinder;
        List<MCEntity> entities = ((MessageListDelegate) viewDelegate).entities;
        // The task gets a copy so it does not walk the list that the adapter and the event
        // listener keep changing.
        List<MCEntity> newEntities = new ArrayList<MCEntity>();
        newEntities.addAll(entities);
        ClearMessagesTask task = new ClearMessagesTask(binder, newEntities);
        TaskManager.getDefault().runInNewThread(task);
        EventBusHolder.getInstance().unregister(newsListener);
        MessageCenterBinder.cancelRequests();
        super.onDestroy();
    }

    private EventListener newsListener = new EventListener() {
        @Override
        public final String getEventName() {
            return "weekly_report";
        }

        @Override
        public final void onEvent(Event args) {
            // The event's first argument is cast to MCEntity; a null argument is ignored.
            MCEntity entity = (MCEntity) args.getArgs()[0];
            if (entity != null && viewDelegate != null) {
                MessageListDelegate delegate = (MessageListDelegate) viewDelegate;
                delegate.entities.add(entity);
                // Sorting with the delegate's dateComparator after each add puts the new entry in
                // date order; notifyDataSetChanged must follow, since the adapter reads this same
                // list.
                Collections.sort(delegate.entities, delegate.dateComparator);
                delegate.adapter.notifyDataSetChanged();
            }
        }
    };

}

/*
 * Drives message-list loading for a MessageListDelegate. Online, the first load reads stored
 * entries, then the virus list, then a server page; each step's callback starts the next one and
 * carries the merged list. Later online loads only request the next page. Offline, all stored
 * entries are shown instead. loaded records that a first load has happened, and view.page holds
 * the paging position.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.util.List;

public final class MessageCenterBinder implements DataBinder {
    int pageSize = 10;
    public boolean loaded = false;

    public final void load(final MessageListDelegate view) {
        if (Network.isNetworkConnected(AppHolder.getContext())) {
            if (!loaded) {
                loaded = true;
                final Task cachedTask = new CachedMessagesTask(this);
                cachedTask.setCallback(new CachedMessagesCallback(this, view));
                TaskManager.getDefault().runInNewThread(cachedTask);
            } else {
                requestPage(view, null);
            }
        } else {
            loaded = true;
            final Task localTask = new LocalMessagesTask();
            localTask.setCallback(new LocalMessagesCallback(this, view));
            TaskManager.getDefault().execute(localTask);
        }
    }

    final void requestPage(MessageListDelegate view, List<MCEntity> cached) {
        // Post-increment: this request uses the current page, and the next call asks for the
        // following one.
        final int page = view.page++;
        final int limit = pageSize;
        final Request request = new Requests.MessageListRequest(page, limit);
        // Posted with a null tag, so this request does not carry the tag that cancelRequests
        // cancels by.
        HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(request), new PageResponseCallback(this, cached, view),
                null);
    }

    public static void cancelRequests() {
        HttpClientHelper.cancelAll("MessageCenterDataBinder");
    }
}

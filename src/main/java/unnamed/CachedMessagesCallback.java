/*
 * Continues an online load once the stored entries arrive: it fetches the virus list, and that
 * request's callback merges the list with those entries and then requests a page. If reading the
 * stored entries fails, a page is requested with nothing to merge.
 */
package unnamed;

import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.util.List;

final class CachedMessagesCallback implements TaskCallback3 {
    final MessageCenterBinder binder;
    final MessageListDelegate view;

    CachedMessagesCallback(MessageCenterBinder binder, MessageListDelegate view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object object) {
        final List<MCEntity> cached = (List<MCEntity>) object;
        final Request request = new Requests.VirusListRequest();
        // The tag lets MessageCenterBinder.cancelRequests cancel this virus-list request.
        HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(request), new VirusListCallback(binder, cached, view),
                "MessageCenterDataBinder");
    }

    @Override
    public final void onError(Throwable error) {
        binder.requestPage(view, null);
    }
}

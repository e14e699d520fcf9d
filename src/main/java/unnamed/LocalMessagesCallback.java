/*
 * Shows the stored entries when offline and moves the view's page counter past the pages those
 * entries fill.
 */
package unnamed;

import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.util.List;

final class LocalMessagesCallback implements TaskCallback3 {
    final MessageCenterBinder binder;
    final MessageListDelegate view;

    LocalMessagesCallback(MessageCenterBinder binder, MessageListDelegate view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object object) {
        final List<MCEntity> entities = (List<MCEntity>) object;
        if (entities.size() != 0) {
            // pageCount is the ceiling of size / pageSize: 23 entries with pageSize 10 give 2,
            // then 3 after the remainder check, so view.page becomes 4. An empty list leaves
            // view.page untouched.
            int pageCount = entities.size() / binder.pageSize;
            if (entities.size() % binder.pageSize != 0) {
                ++pageCount;
            }

            this.view.page = pageCount + 1;
        }
        this.view.appendMessages(entities);
    }

    @Override
    public final void onError(Throwable error) {
        // A failed read still calls appendMessages, passing null.
        view.appendMessages(null);
    }
}

/*
 * Pull-to-refresh callback for the message list.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 *  下拉刷新回调
 *
 */
public final class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Provides refreshLayout; StopRefreshRunnable runs on its queue, so the stop happens after
     * onRefresh returns.
     */
    final MessageListDelegate delegate;

    public MessageRefreshListener(MessageListDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onRefresh() {
        // Pull-down refresh loads no data. It only queues the spinner to stop on the layout's
        // message queue.
        delegate.refreshLayout.post(new StopRefreshRunnable(this));
    }
}

/*
 * Runnable that ends the pull-down refresh animation on the message list through the listener's
 * delegate.
 */
package unnamed;

/**
 *  停止刷新
 *
 */
final class StopRefreshRunnable implements Runnable {
    final MessageRefreshListener listener;

    StopRefreshRunnable(MessageRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.delegate.refreshLayout.setRefreshing(false);
    }
}

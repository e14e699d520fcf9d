/*
 * Handles the pull-up load-more gesture on the message list. When more data may exist and the
 * network is up, it asks the binder to load into the delegate; otherwise it closes the loading UI
 * itself and shows a toast.
 */
package unnamed;

import com.soldabex.safe.common.utils.Network;

/**
 *  底部上拉加载回调
 *
 */
public final class LoadMoreCallback implements OnLoadListener {
    final MessageCenterBinder loader;
    final MessageListDelegate delegate;

    public LoadMoreCallback(MessageListDelegate index, MessageCenterBinder loader) {
        delegate = index;
        this.loader = loader;
    }

    @Override
    public final void onLoad() {
        if (!delegate.noMoreData) {

            if (Network.isNetworkConnected(delegate.getAttachedContext())) {

                loader.load(delegate);

            } else {
                // Offline, nothing is loaded, so the loading state and the dialog are closed here
                // to keep them from staying on screen.
                delegate.refreshLayout.setLoading(false);
                delegate.loadingDialog.dialog.dismiss();
                String noNetRemind = delegate.getProxy().f("common_no_net_remind");
                ToastManager.getInstance().showMessage(noNetRemind);
            }

        } else {
            // Reached once appendMessages has set noMoreData after a short or empty batch.
            ToastManager.getInstance().showMessage("没有更多数据了");
            delegate.refreshLayout.setLoading(false);
        }
    }
}

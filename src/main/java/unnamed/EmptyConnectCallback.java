/*
 * Receives the reply to the follower request sent from the dialog's cancel button and does nothing
 * on success or on error.
 */
package unnamed;

final class EmptyConnectCallback implements Callback {
    final SubmitHeartConnectDelegate delegate;

    EmptyConnectCallback(SubmitHeartConnectDelegate delegate) {

        this.delegate = delegate;
    }

    @Override
    public final void onError(Throwable t) {
    }

    @Override
    public final void onSuccess2(Object result) {
    }
}

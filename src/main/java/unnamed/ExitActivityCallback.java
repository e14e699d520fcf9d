/*
 * Answers a two-button prompt on the connect request screen: the left button closes the activity,
 * and the right button only does what the base callback does.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.presenter.SubmitHeartConnectActivity;

public final class ExitActivityCallback extends ButtonClickCallback {
    final SubmitHeartConnectDelegate delegate;
    final SubmitHeartConnectActivity activity;

    public ExitActivityCallback(SubmitHeartConnectDelegate delegate, SubmitHeartConnectActivity activity) {

        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public final void onLeftClicked() {
        super.onLeftClicked();
        activity.finish();
    }

    @Override
    public final void onRightClicked() {
        super.onRightClicked();
    }
}

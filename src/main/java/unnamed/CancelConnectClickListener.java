/*
 * Handles the negative button of the offline-number dialog by closing the dialog and posting a
 * follower request from the own phone to the chosen one.
 */
package unnamed;

import android.view.View;

final class CancelConnectClickListener implements View.OnClickListener {
    final SubmitHeartConnectDelegate delegate;
    final String phone;

    CancelConnectClickListener(SubmitHeartConnectDelegate delegate, String phone) {

        this.delegate = delegate;
        this.phone = phone;
    }

    @Override
    public final void onClick(View it) {
        delegate.dialog.dialog.dismiss();
        // Clearing the field lets SubmitResultCallback build a new dialog on a later 400 reply.
        delegate.dialog = null;
        HttpClientHelper.postJson(JsonRequestBuilder.buildFollowerRequest(HeartPreferences.getInstance().getSelfPhone(), phone), new EmptyConnectCallback(delegate), null);
    }
}

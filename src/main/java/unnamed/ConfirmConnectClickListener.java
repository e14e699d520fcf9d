/*
 * Handles the positive button of the offline-number dialog: it texts an invite to the phone,
 * stores now as that phone's request time, closes the dialog and ends the activity.
 */
package unnamed;

import android.view.View;

final class ConfirmConnectClickListener implements View.OnClickListener {
    final SubmitHeartConnectDelegate delegate;
    final String phone;

    ConfirmConnectClickListener(SubmitHeartConnectDelegate delegate, String phone) {

        this.delegate = delegate;
        this.phone = phone;
    }

    @Override
    public final void onClick(View it) {
        InviteSmsSender.sendInviteSms(phone, delegate.activity);
        HeartPreferences.getInstance().setSubTime(phone, System.currentTimeMillis());
        delegate.dialog.dialog.dismiss();
        delegate.dialog = null;
        delegate.activity.finish();
    }
}
